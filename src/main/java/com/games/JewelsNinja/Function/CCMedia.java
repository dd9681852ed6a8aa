package com.games.JewelsNinja.Function;

import com.games.JewelsNinja.Data.CCGame;
import com.rabbit.gbd.Gbd;

/**
 * Sound effects and the game music through the engine's audio, which plays them only while its
 * sound or music switch is on.
 */
public class CCMedia {
    public static void PlaySound(int id) {
        Gbd.audio.playSound(id);
    }

    /**
     * Plays the one music track (id 0); restart plays it again from the start.
     */
    public static void PlayGameMusic(boolean restart) {
        if (restart) {
            // Stopping first makes playMusic begin the track from the start instead of carrying
            // on.
            Gbd.audio.stopMusic(0);
        }
        Gbd.audio.playMusic(0);
    }

    /**
     * Runs every frame: pauses the music when the app was paused and resumes it when the app was
     * resumed, then clears the flag.
     */
    public static void MediaContrl() {
        if (CCGame.isPaused) {
            Gbd.audio.pauseMusic();
            CCGame.isPaused = false;
        }
        // Checked after the pause, so when both flags are set in one frame the music is left
        // playing.
        if (CCGame.isResumed) {
            Gbd.audio.resumeMusic();
            CCGame.isResumed = false;
        }
    }
}
