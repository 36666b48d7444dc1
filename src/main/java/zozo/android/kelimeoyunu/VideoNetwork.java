/*
 * Base for video ad networks: subclasses report availability, play, cancelability and a name,
 * while the base holds the ECPM value and the listener they tell when a video starts or ends.
 */
package zozo.android.kelimeoyunu;

public abstract class VideoNetwork {
	protected int ecpm;
	protected VideoNetworkListener listener;

	public VideoNetwork() {
		super();
	}
	public void setEcpm(int ecpm){
		this.ecpm = ecpm;
	}
	public int getEcpm(){
		return ecpm;
	}
	
	public void setVideoNetworkListener(VideoNetworkListener listener) {
		this.listener = listener;
	}
	public interface VideoNetworkListener{
		public void onVideoAdStart(VideoNetwork network);
		/**
		 * The shown subclasses pass true for a finished or rewarded video and false for an
		 * incomplete one or an error.
		 */
		public void onVideoAdEnd(VideoNetwork network,boolean completed);
	}

	
	public abstract boolean isAvailable();
	public abstract boolean play();
	
	/**
	 * @return true if video can be skipped or overlay ad buttons clicked.
	 */
	public abstract boolean isCancelable();
	public abstract String getName();
	
}
