// Stand-in for Minecraft's Items: only the items abadimod names, by field.
package net.minecraft.world.item;

public class Items {
    public static final Item f_41904_ = of("f_41904_"), f_42027_ = of("f_42027_"), f_42329_ = of("f_42329_"),
            f_42390_ = of("f_42390_"), f_42415_ = of("f_42415_"),
            f_42416_ = of("f_42416_"), f_42417_ = of("f_42417_"), f_42615_ = of("f_42615_");
    private static Item of(String name) { return new Item(new Item.Properties()).named(name); }
}
