// Stand-in for Minecraft 1.20.1 (not the real game): a stack of items with a count and an optional tag.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** isEmpty */
    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0; }

    /** getItem */
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }

    /** getCount */
    public int m_41613_() { return m_41619_() ? 0 : count; }

    public void setCount(int count) { if (this != f_41583_) this.count = count; }
    public void grow(int n) { setCount(count + n); }

    /** shrink */
    public void m_41774_(int n) { grow(-n); }

    /** is */
    public boolean m_150930_(Item other) { return m_41720_() == other; }

    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack c = new ItemStack(item, count);
        if (tag != null) c.tag = tag.copy();
        return c;
    }

    /** getHoverName */
    public Component m_41786_() { return m_41720_().m_41466_(); }

    /** getOrCreateTagElement: nested compound of the stack's tag, created when missing. */
    public CompoundTag m_41698_(String key) {
        if (tag == null) tag = new CompoundTag();
        return tag.getOrCreateCompound(key);
    }

    @Override public String toString() {
        return m_41613_() + " " + ForgeRegistries.ITEMS.getKey(m_41720_()) + (tag == null ? "" : " " + tag);
    }
}
