// Stand-in for Minecraft 1.20.1 (not the real game): the sound manager; plays nothing, prints and records.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final Set<SoundInstance> playing = new LinkedHashSet<>();
    private final List<SoundInstance> played = new ArrayList<>();

    public void m_120367_(SoundInstance sound) {
        System.out.println("[sound] play " + sound.location());
        playing.add(sound);
        played.add(sound);
    }

    public void m_120399_(SoundInstance sound) {
        System.out.println("[sound] stop " + sound.location());
        playing.remove(sound);
    }

    /** Host: sounds started and not stopped (sounds have no length here, so one-shots stay too). */
    public Set<SoundInstance> playing() { return Collections.unmodifiableSet(playing); }

    /** Host: every sound started, in order. */
    public List<SoundInstance> played() { return Collections.unmodifiableList(played); }
}
