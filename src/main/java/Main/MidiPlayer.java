package Main;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MidiPlayer {

    Player player;

    public MidiPlayer(String path) {
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream(path), "audio/midi");
            player.setLoopCount(-1);
            player.realize();
        } catch (Exception e) {
            // no sound on this phone: the game goes on without music
            e.printStackTrace();
        }
    }

    // sets the level in percent; the music plays above 0 and stops at 0
    public void setVolume(int percent) {
        if (player == null) {
            return;
        }
        try {
            VolumeControl volume = (VolumeControl) player.getControl("VolumeControl");
            if (volume != null) {
                volume.setLevel(percent);
            }
            if (percent > 0) {
                player.start();
            } else {
                player.stop();
            }
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }
}
