/*
 * A BowItem whose only change is its properties, with 1 passed to m_41487_ and 600 to m_41503_.
 */
package com.syrorio;

import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;

public class RedBowItem extends BowItem {

    public RedBowItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41503_(600));
    }

}
