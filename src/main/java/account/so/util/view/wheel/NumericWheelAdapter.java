package account.so.util.view.wheel;

/** Wheel adapter over the integers min..max, each shown through an optional format such as "%02d". */
public class NumericWheelAdapter implements WheelAdapter {
	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		int value = minValue + index;
		return format != null ? String.format(format, value) : Integer.toString(value);
	}

	@Override
	public int getMaximumLength() {
		if (getItemsCount() <= 0) {
			return 0;
		}
		// The widest text is at one of the two ends (the longer number or the minus sign).
		return Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
	}
}
