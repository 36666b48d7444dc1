/*
 * Keeps six short sound effects loaded in one SoundPool and plays them by the int constants below,
 * at the device's current music-stream volume unless muted. setTheme fills soundPoolMap with the
 * ids that SoundPool.load returns, and playSound looks those ids up, so a constant must have been
 * loaded before it is played.
 */
package zozo.android.kelimeoyunu;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Sound player
 * 
 * Start playing sound:
 * soundEffect.playSound(SoundEffect.CORRECT_WORD);
 */
public class SoundEffect {
	private final SoundPool soundPool;
	/**
	 * Maps the class constants to SoundPool sample ids; 5 has no entry, so playSound(5) gets a
	 * null id and unboxing it throws NullPointerException.
	 */
	private final HashMap<Integer, Integer> soundPoolMap;
	private final Context m_context;
	private boolean m_mute;

    public static final int CORRECT_WORD = 1;
    public static final int WRONG_WORD   = 2;
    public static final int FIND_ALL_WORD = 3;
    public static final int LEVEL_SOLVED = 4;
    public static final int TICK1        = 6;
    public static final int LEVEL_FAIL = 7;
    public enum SoundTheme {Mute,Normal}
    
    SoundEffect(Context ctx,SoundTheme theme)
	{
    	m_context = ctx;

		// At most 4 streams play at once; starting a fifth stops the lowest-priority one.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>();
		setTheme(theme);
		m_mute=false;
	}

    /**
     * Loads the sound effects and unmutes; the theme is currently ignored.
     * @param theme
     */
    public void setTheme(SoundTheme theme){
    	m_mute = false;
		// load works asynchronously, so a sound played right after construction may not be ready
		// yet.
		soundPoolMap.put(CORRECT_WORD, soundPool.load(m_context, R.raw.correct_word, 1));
		soundPoolMap.put(WRONG_WORD, soundPool.load(m_context, R.raw.step, 1));
		soundPoolMap.put(FIND_ALL_WORD, soundPool.load(m_context, R.raw.level_up, 1));
		soundPoolMap.put(LEVEL_SOLVED, soundPool.load(m_context, R.raw.ta_da, 1));
		soundPoolMap.put(TICK1, soundPool.load(m_context, R.raw.tick, 1));
		soundPoolMap.put(LEVEL_FAIL, soundPool.load(m_context, R.raw.fail, 1));
    }
    
    /**
     * @return returns new mute state
     */
    public boolean toggleMute(){
    	m_mute = !m_mute;
    	return m_mute;
    }
    /**
     * Play sound.
     * @param sound - use constants define in class
     */
	public void playSound(int sound,int priority)
	{
		if(!m_mute)
		{
			AudioManager mgr = (AudioManager)m_context.getSystemService(Context.AUDIO_SERVICE);
			float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Volume follows the music stream: a current level of 6 out of a maximum of 15 plays
			// at 0.4 on both channels.
			float volume = streamVolumeCurrent / streamVolumeMax;
			// Loop 0 plays the sample once, and rate 1f is normal speed.
			soundPool.play(soundPoolMap.get(sound), volume, volume, priority, 0, 1f);
		}
	}
	public void playSound(int sound)
	{
		playSound(sound, 1);
	}

}
