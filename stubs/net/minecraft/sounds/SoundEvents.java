// Stand-in for Minecraft's SoundEvents: only the sounds abadimod plays, named by their fields.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final Holder<SoundEvent> f_11689_ = new Holder<>(of("f_11689_"));
    public static final SoundEvent f_11714_ = of("f_11714_"), f_11736_ = of("f_11736_"), f_11738_ = of("f_11738_"),
            f_11747_ = of("f_11747_"), f_11837_ = of("f_11837_"), f_11852_ = of("f_11852_"), f_11937_ = of("f_11937_"),
            f_11983_ = of("f_11983_"), f_12275_ = of("f_12275_"), f_12287_ = of("f_12287_"), f_12447_ = of("f_12447_"),
            f_12512_ = of("f_12512_"), f_215762_ = of("f_215762_");
    /** Host-side: the hurt sound of living entities, the break sound of items and the explosion. */
    public static final SoundEvent GENERIC_HURT = of("entity.generic.hurt"), ITEM_BREAK = of("entity.item.break"), GENERIC_EXPLODE = of("entity.generic.explode");
    private static SoundEvent of(String name) { return new SoundEvent(new ResourceLocation("minecraft", name)); }
}
