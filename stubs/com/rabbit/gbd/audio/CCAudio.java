// Stand-in for the Gbd engine's audio: it plays nothing, but keeps the sound and music switches and
// records what it was asked to play while the matching switch is on.
package com.rabbit.gbd.audio;

import java.util.ArrayList;
import java.util.List;

public class CCAudio
{
	private boolean soundEnable = true, musicEnable = true;
	/** The music playing, -1 when none. */
	public int music = -1;
	public boolean musicPaused;
	/** Every sound played, oldest first. */
	public final List<Integer> sounds = new ArrayList<Integer>();

	public void init(int musics, int sounds, int channels)
	{
	}

	public boolean getSoundEnable()
	{
		return soundEnable;
	}

	public void setSoundEnable(boolean enable)
	{
		soundEnable = enable;
	}

	public boolean getMusicEnable()
	{
		return musicEnable;
	}

	public void setMusicEnable(boolean enable)
	{
		musicEnable = enable;
	}

	public void playSound(int id)
	{
		if (soundEnable)
			sounds.add(id);
	}

	public void playMusic(int id)
	{
		if (musicEnable)
		{
			music = id;
			musicPaused = false;
		}
	}

	public void stopMusic(int id)
	{
		music = -1;
	}

	public void pauseMusic()
	{
		musicPaused = true;
	}

	public void resumeMusic()
	{
		musicPaused = false;
	}
}
