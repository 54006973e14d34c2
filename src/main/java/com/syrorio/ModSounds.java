/*
 * Registers two sound events, club_music and screamer, in the sdvg namespace through a deferred
 * register; the entries are created only once SOUND_EVENTS is registered with the mod event bus,
 * and ClientEvents plays sounds under the same resource names.
 */
package com.syrorio;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
        DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "sdvg");

    public static final RegistryObject<SoundEvent> CLUB_MUSIC =
        SOUND_EVENTS.register("club_music",
            () -> SoundEvent.m_262824_(
                new ResourceLocation("sdvg", "club_music")));

    public static final RegistryObject<SoundEvent> SCREAMER =
        SOUND_EVENTS.register("screamer",
            () -> SoundEvent.m_262824_(
                new ResourceLocation("sdvg", "screamer")));
}
