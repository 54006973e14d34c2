// Stand-in for Forge 47 (not the real Forge): entries created from suppliers when RegisterEvent is posted on the mod bus.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry; // null when created from a registry key: entries stay here only
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean registered;

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    /**
     * The key is ignored: entries are created but, unlike in Forge, added to no registry.
     */
    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(null, modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> obj = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.put((RegistryObject<T>) (RegistryObject<?>) obj, supplier);
        return obj;
    }

    /** Listens for RegisterEvent on the given (mod) bus. */
    public void register(IEventBus bus) { bus.addListener(this::onRegister); }

    /**
     * Fires on the first RegisterEvent of any registry, where Forge checks the event's registry.
     */
    private void onRegister(RegisterEvent event) {
        if (registered) return;
        registered = true;
        entries.forEach((obj, supplier) -> {
            T value = supplier.get();
            obj.set(value);
            if (registry != null) registry.register(obj.getId(), value);
        });
    }

    public Collection<RegistryObject<T>> getEntries() { return Collections.unmodifiableSet(entries.keySet()); }
}
