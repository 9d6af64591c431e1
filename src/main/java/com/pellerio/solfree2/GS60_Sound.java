package com.pellerio.solfree2;

/**
 * One sound as GS60_SoundMgr loads it: a SoundPool sample (soundID, nonzero once loaded) or a
 * file the MediaPlayer opens on each play (media_player_fname).
 */
class GS60_Sound {

	public int soundID = 0;
	public int lastStreamID = 0;
	public String media_player_fname = null;

	public boolean IsSoundPoolSound() {
		return soundID != 0;
	}

	public boolean IsMediaPlayerSound() {
		return media_player_fname != null;
	}

	public boolean IsLoaded() {
		return IsSoundPoolSound() || IsMediaPlayerSound();
	}
}
