/*
 * Callback the list adapter uses to report edit and delete taps.
 */
package app.so.clock.android.clock.adapter;

import com.zalbefen.ecaue.model.clock.ClockInfoModel;

public interface IClockItemOnClicklistener {
  public abstract void onClick(int type, int position, ClockInfoModel info);
}
