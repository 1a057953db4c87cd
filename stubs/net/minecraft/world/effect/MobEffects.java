// Stand-in for Minecraft's MobEffects: only the effects abadimod gives, by field.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect("f_19597_"), f_19604_ = new MobEffect("f_19604_"), f_19606_ = new MobEffect("f_19606_"),
            f_19609_ = new MobEffect("f_19609_"), f_19610_ = new MobEffect("f_19610_"), f_19619_ = new MobEffect("f_19619_"), f_216964_ = new MobEffect("f_216964_");
}
