package com.pellerio.solfree2;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;

/**
 * Short sounds play through the SoundPool. Long sounds and music share one MediaPlayer, which
 * BackgroundTask__Process starts rather than the caller.
 */
class GS60_SoundMgr {

	//--------------------------
	//---- GS60 SOUNDS
	//--------------------------

	private boolean initialized;

	private int playing_priority;
	public int PlayingPriority() {
		return playing_priority;
	}

	private boolean sound_enabled;
	public boolean IsSoundEnabled() {
		return sound_enabled;
	}

	public void EnableSound(boolean enable) {
		sound_enabled = enable;
	}

	private GS60_Sound menu_music = new GS60_Sound();
	private boolean music_enabled;
	public boolean IsMusicEnabled() {
		return music_enabled;
	}
	public void EnableMusic(boolean enable) {
		music_enabled = enable;
	}
	private boolean music_loaded;
	private boolean music_playing;
	private int last_sound_time;		// last known time a long sound was played
	
	private SoundPool mSoundPool;
	private AudioManager mAudioManager;
	private boolean media_player_paused = false;
	

	private GS60_Applet applet;
	
	// NOTE: we check these extensions in this specific order
	String[] sound_extension = {
			".ogg",
			".amr",
			".mp3",
			".mid",
			".wav",
			null,  
	};
	
	// NOTE: the estimated size is the file length divided by this factor, so smaller numbers mean more compression
	float[] sound_compression = {
			0.1f,          // .ogg
			0.3f,          // .amr
			0.1f,          // .mp3
			0.1f,          // .mid
			1.0f,          // .wav
	};

	AssetManager android_asset_manager = null;

	public GS60_SoundMgr(GS60_Applet _applet) 
	{
		applet = _applet;

		playing_priority = 0;

		sound_enabled = true;
		menu_music = new GS60_Sound();
		music_enabled = true;
		music_loaded = false;
		last_sound_time = 0; // the time of the most recent long sound event
		// Up to 8 SoundPool streams can play at once.
		mSoundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		mAudioManager = (AudioManager) GS60_Android_Main.mContext.getSystemService(Context.AUDIO_SERVICE);


		android_asset_manager = GS60_Android_Main.gs60_android_main.getAssets();
		playing_sound = new MediaPlayer();
		sound_pool__last_stream_played = 0;
		sound_pool__last_stream_stopped = 0;
	}

	/**
	 * Takes a pending sound under bg_task_lock and clears the slot, then does the slow MediaPlayer
	 * work under the stopping lock. bg_sound_being_started keeps IsIdle false between the two
	 * steps.
	 */
	public void BackgroundTask__Process()
	{
		
		GS60_Sound temp__gs60_sound = null;
		
		synchronized (bg_task_lock)
		{
			if (bg_sound_to_play != null)
			{
				temp__gs60_sound = bg_sound_to_play;
				bg_sound_being_started = true;
				bg_sound_to_play = null; // reset it so another background process can be started after this one
			}			
		}
		
		if (temp__gs60_sound != null)
		{
			
			synchronized (bg_task_lock__for_stopping_sound)
			{

				// Re-checked under the stopping lock; if the flag was cleared in the meantime, the
				// sound is not started.
				if (bg_sound_being_started)
				{

					if (temp__gs60_sound.IsMediaPlayerSound())
					{
						
						// MediaPlayer sound
						AssetFileDescriptor afd = null;
						
						try
						{
							afd = android_asset_manager.openFd(temp__gs60_sound.media_player_fname);
							if (afd != null)
							{
								// Stop and reset return the MediaPlayer to its idle state, which
								// setDataSource requires.
								playing_sound.stop();
								playing_sound.reset();
								playing_sound.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
								// these calls are slow, so they run on the background thread
								playing_sound.prepare();
								playing_sound.start();
							}
							else
							{
								applet.m_GS60_SoundMgr.Unload(temp__gs60_sound); // if the file was already gone, unload it
							}
						}
						catch (Exception e)
						{
							// Any failure drops this play request without a retry.
						}
						try
						{
							if (afd != null)
							{
								afd.close();	// don't leave sound resources open
							}
						}
						catch (Exception e)
						{
						}
					}

				}
			
			}
			
		}
		
		// Cleared on every pass, including when nothing was taken.
		bg_sound_being_started = false;
		
		
		
	}
	
	
	//------------------------------

	private MediaPlayer playing_sound; // the MediaPlayer used for long sounds and music, one at a time
	public GS60_Sound bg_sound_to_play = null; // sound waiting to be started by the background task; set back to null once the task picks it up
	public boolean bg_sound_being_started = false; // set while the background task is starting a sound
	public Object bg_task_lock = new Object(); // guards bg_sound_to_play
	public Object bg_task_lock__for_stopping_sound = new Object();
	
	private int sound_pool__last_stream_played;
	private int sound_pool__last_stream_stopped;
	
	//------------------------------
	
	public boolean IsIdle()
	{
		
		// Idle means nothing is queued, nothing is being started and the MediaPlayer is silent.
		return ( ( bg_sound_to_play == null
		) && (
				 bg_sound_being_started == false
		)&& (
				 playing_sound.isPlaying() == false
		) );
		
	}

	public void Release()
	{
		mSoundPool.release();
		mSoundPool = null;
		playing_sound.release();
	}

	/**
	 * The basename must be non-empty. One leading '/' is dropped because asset paths are relative.
	 */
	public void Load(GS60_Sound sound, String _basename, boolean is_music)
	{
		String basename;

		if (_basename.charAt(0) == '/')
		{
			basename = _basename.substring(1);
		}
		else
		{
			basename = _basename;
		}

		// Releases any sample this object held before, so a reload does not leave the old
		// SoundPool entry loaded.
		Unload(sound);

		sound.soundID = 0; // make sure this gets reset on load failure
		// see which we should use:  OGG, AMR, MP3, MIDI, or WAV

		for (int j=0; sound_extension[j] != null; j++)
		{
			AssetFileDescriptor afd;
			boolean use_media_player = false;

			try
			{
				afd = android_asset_manager.openFd(basename + sound_extension[j]);
				if (afd == null)
				{
					continue;
				}

				// sounds estimated under 1MB go to the SoundPool, larger ones are streamed by the MediaPlayer
				int estimated_sound_size = (int)(afd.getLength() / sound_compression[j]);
				// Example: a 150,000-byte .ogg estimates 1,500,000 and goes to the MediaPlayer. A
				// 500,000-byte .wav estimates 500,000 and is loaded into the SoundPool.
				if (estimated_sound_size < 1000000 && !is_music)
				{
					sound.soundID = mSoundPool.load(afd, 1);
				}
				else
				{
					// Only the name is kept; the file is opened again on each play.
					sound.media_player_fname = basename + sound_extension[j];
					use_media_player = true;
				}
			}
			catch (Exception e)
			{
				// A missing or unopenable file moves on to the next extension.
				continue;
			}

			try
			{
				afd.close();
			}
			catch (Exception e)
			{
			}

			// a SoundPool load that failed tries the next extension
			if (use_media_player || sound.soundID != 0)
			{
				return;
			}
		}
		// file wasn't found
	}

	public void Unload(GS60_Sound sound)
	{
		if (sound == null)
		{
			return;
		}

		if (sound.IsSoundPoolSound())
		{
			mSoundPool.unload(sound.soundID);
			sound.soundID = 0;
			sound.lastStreamID = 0;
		}

		if (sound.IsMediaPlayerSound())
		{

			// the MediaPlayer itself is not stopped here
			sound.media_player_fname = null;

		}
	}

	public void Play(GS60_Sound sound, int priority, int msec_of_quiet)
	{
		
		if (mSoundPool != null && sound != null && sound.IsSoundPoolSound())
		{
			if (!sound_enabled)
			{
				return;
			}
	
			float volume = 1.0f;
			// No looping, normal rate.
			sound.lastStreamID = mSoundPool.play(sound.soundID, volume, volume, priority, 0, 1.0f);
			
			// The latest stream ID bounds the ranges that StopAll, Sound_Pause and Sound_Resume
			// walk.
			sound_pool__last_stream_played = sound.lastStreamID;
	
		}
		else if (sound.IsMediaPlayerSound())
		{
			// Truncated to int. The difference below stays correct across wraparound while gaps
			// are under about 24 days.
			final int now = (int) (SystemClock.uptimeMillis());	// current time
		
			if (!sound_enabled)
			{
				return;
			}
			
			if (music_loaded && music_enabled)
			{
				// Long effects are dropped while music owns the MediaPlayer. Sound_Process clears
				// music_loaded around its own call.
				return; // the MediaPlayer is kept for the music
			}
			
			// waiting to play this until enough time has passed
			if ( (now-last_sound_time <= msec_of_quiet) && last_sound_time != 0)
			{
				return;
			}
			
			// Set before the idle check, so a request dropped because the player is busy still
			// starts a new quiet period.
			last_sound_time = now;
			
			// A sound arriving while not idle is dropped, not kept for later.
			if (IsIdle())
			{
				try
				{
					synchronized (bg_task_lock)
					{
						bg_sound_to_play = sound;
					}
					
					playing_priority = priority;
	
				}
				catch (Exception e)
				{
				}
			}

	
		}

		
	}
	
	public void StopAll()
	{
		playing_sound.stop();
		// Example: last stopped 4 and last played 9 stops streams 5 to 9.
		for (int j=sound_pool__last_stream_stopped+1; j<=sound_pool__last_stream_played; j++)
		{
			mSoundPool.stop(j); // we use this generic call because we may not know the right SoundPool stream to stop
		}
		sound_pool__last_stream_stopped = sound_pool__last_stream_played;
	}

	public void Sound_Pause()
	{
			if (playing_sound.isPlaying())
			{
				playing_sound.pause();
				media_player_paused = true;
			}
	
			// Pausing does not advance sound_pool__last_stream_stopped, so resume covers the same
			// range.
			for (int j=sound_pool__last_stream_stopped+1; j<=sound_pool__last_stream_played; j++)
			{
	
				mSoundPool.pause(j);
	
			}
	}

	public void Sound_Resume()
	{
			if (media_player_paused)
			{
				media_player_paused = false;
				try
				{
					playing_sound.start();
				}
				catch (IllegalStateException e)
				{
				}
			}
	
			for (int j=sound_pool__last_stream_stopped+1; j<=sound_pool__last_stream_played; j++)
			{

				mSoundPool.resume(j);

			}
	}

	/**
	 * Called repeatedly. Restarting the music each time playback goes idle is what loops it.
	 */
	public void Sound_Process()
	{
		if (!music_loaded) // if nothing pre-loaded, nothing to play
		{
			return;
		}

		if (!music_enabled || !sound_enabled)
		{
			if (music_playing && !IsIdle())
			{
				// StopAll also stops sound effects, not just the music.
				StopAll();
				music_playing = false;
			}
			return;
		}

		if (!IsIdle())
		{
			return;
		}

		// restart the music whenever playback is idle, which loops it
		music_loaded = false;	// cleared so Play() does not skip the music itself
		Play(menu_music, 100, 0);
		music_playing = true;
		music_loaded = true;
	}

	/**
	 * Only loads; Sound_Process starts playback. Further calls are ignored until
	 * Music_StopAndUnload.
	 */
	public void Music_LoadAndPlay(String basename)
	{

		if (music_loaded)
		{
			return;	// only one at a time
		}

		Load(menu_music, basename, true); 
		if (menu_music.IsLoaded())
		{
			music_loaded = true;
		}
	}

	public void Music_StopAndUnload()
	{
		if (music_loaded)
		{
			playing_sound.stop();
			
			menu_music.media_player_fname = null; // forget the file so the music is no longer a MediaPlayer sound

			music_loaded = false;
		}
	}



}
