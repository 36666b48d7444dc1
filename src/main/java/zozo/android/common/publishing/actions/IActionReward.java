package zozo.android.common.publishing.actions;

public interface IActionReward  {
	
	public boolean isComplete() ;
	
	public int rewardAmount();
}
