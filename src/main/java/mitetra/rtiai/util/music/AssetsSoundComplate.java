package mitetra.rtiai.util.music;

/**
 * Called when an AssetsSound finishes playing.
 */
public interface AssetsSoundComplate {
	void onComplate(AssetsSound sound);
}
