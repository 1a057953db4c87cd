/*
 * Hands out one-time rewards to server players. On login they get a story book, an enchanted,
 * renamed pickaxe and a sound. On arriving in ART_MINERS_S6_LEVEL they get a six-page diaries book
 * and the same sound. Each handler checks a boolean flag in the player's persisted sub-tag,
 * rewards only when it is unset, then sets it and writes the sub-tag back.
 */
package com.example.abadimod.event;

import com.example.abadimod.registry.ModDimensions;

import javax.annotation.Nonnull;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.ItemHandlerHelper;

@Mod.EventBusSubscriber(modid = "abadimod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class S6BookEvent {

    @SubscribeEvent
    public static void onPlayerLoggedIn(@Nonnull PlayerEvent.PlayerLoggedInEvent event) {
        // Only a ServerPlayer is rewarded; any other entity is ignored.
        if (event.getEntity() instanceof ServerPlayer player) {
            // نتحقق من الذاكرة لضمان أن اللاعب يأخذ الكتاب مرة واحدة فقط في حياته داخل هذا الماب
            // The flag is kept under the persisted tag, which the game carries over on respawn.
            CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
            // This key differs from the dimension-change key, so the two rewards are tracked
            // independently, and once it is set later logins give nothing.
            if (!persisted.m_128471_("has_story_book")) {

                // 1. كتابة الكتاب وإعطاؤه له
                ItemStack book = createNarrativeBook();
                // Forge's helper inserts into the inventory and drops what does not fit near the
                // player, so a full inventory does not lose the book.
                ItemHandlerHelper.giveItemToPlayer(player, book);

                // 2. منح اللاعب مخروط تعديني مجوهر
                ItemStack pickaxe = new ItemStack(Items.f_42390_);
                // Enchantments are added at levels 3, 3 and 6; the name below begins with a §
                // formatting code, which the game renders as colour, not text.
                pickaxe.m_41663_(Enchantments.f_44987_, 3);
                pickaxe.m_41663_(Enchantments.f_44986_, 3);
                pickaxe.m_41663_(Enchantments.f_44984_, 6);
                pickaxe.m_41714_(Component.m_237113_("§bالمحزم المليان"));
                ItemHandlerHelper.giveItemToPlayer(player, pickaxe);

                // 3. تشغيل صوت
                player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11714_, SoundSource.PLAYERS, 1.0F, 1.0F);

                // 4. تسجيل أن اللاعب أخذ الكتاب
                persisted.m_128379_("has_story_book", true);
                // The flag is set only after both items are given. Storing the sub-tag back under
                // the persisted key keeps the flag even when the read returned a tag not yet
                // attached to the player's data.
                player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, persisted);
            }
        }
    }

    /**
     * Builds a written book by setting title, author and three pages directly in the stack's tag;
     * "resolved" marks the pages as already resolved so their stored text is shown as is.
     */
    public static ItemStack createNarrativeBook() {
        ItemStack book = new ItemStack(Items.f_42615_);
        CompoundTag nbt = book.m_41784_();

        nbt.m_128359_("title", "السيناريو المفقود");
        nbt.m_128359_("author", "Salem_X");
        nbt.m_128379_("resolved", true);

        ListTag pages = new ListTag();

        // الصفحة 1: مقدمة
        String page1 = "بدأ التصوير بشكل طبيعي، لكن اللعبة صارت ثقيلة. شفت شخص يشبهني من بعيد، طلع مو قلتش.. طلع وحش. جالس يراقب الكاميرا وهي طافية. "
                + "إذا جالس تقرأ هذا الكلام، يعني 'الوحش' أخيراً أخذ مكاني.";
        // Each page is a literal text component serialized to a JSON string inside a string tag,
        // the form written-book pages are read in.
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(page1))));

        // الصفحة 2: تحذير
        String page2 = "تحذير: الوحش يقتلك بضربة واحدة بس، لا تخليه يلمسك أبداً. لا دروع ولا توتم تقدر تحميك من الحذف. سبيد وذياب كانوا أول الضحايا اللي غرقوا في هذا الخلل.";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(page2))));

        // الصفحة 3: حيلة الفلاش
        String page3 = "سلاحك الوحيد هو الكاميرا. الفلاش يدوخه ويعطيك وقت تنحاش. لا تضيع البطارية على الظلال العادية.. احفظها لشكله 'المتحول'. الكمبيوتر القديم هو بوابتك لخراب S6.. البث جالس يبدأ..";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(page3))));

        // Pages appear in the order they were added to the list.
        nbt.m_128365_("pages", pages);
        return book;
    }
    @SubscribeEvent
    public static void onDimensionChange(@Nonnull PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // نتحقق إذا كان هو بعد ما يوصل للماب ولم يستقبل الكتاب سابقاً
            CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
            // This runs on every dimension change but rewards only the first arrival in the S6
            // level. A player who logs in already inside it gets nothing until they enter it
            // through a dimension change.
            if (event.getTo().equals(ModDimensions.ART_MINERS_S6_LEVEL) && !persisted.m_128471_("hasReceivedS6Book")) {

                ItemStack book = createArtMinersDiaries();
                ItemHandlerHelper.giveItemToPlayer(player, book);

                // With a null player argument the sound also reaches the player themself, at their
                // block position.
                player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11714_, SoundSource.PLAYERS, 1.0f, 1.0f);

                // تعيين في الذاكرة
                persisted.m_128379_("hasReceivedS6Book", true);
                player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, persisted);
            }
        }
    }
    /**
     * Builds the six-page diaries book: an opening page, then five numbered pages whose heading is
     * split from the text by \n.
     */
    public static ItemStack createArtMinersDiaries() {
        ItemStack book = new ItemStack(Items.f_42615_);
        CompoundTag nbt = book.m_41784_();

        nbt.m_128359_("title", "مذكرات السيرفر المنسي");
        nbt.m_128359_("author", "Speed");
        nbt.m_128379_("resolved", true);

        ListTag pages = new ListTag();

        String p1 = "سالم.. ليش رجعت؟ السيرفر هذا صار سجن لذكرياتنا اللي سحبت عليها. الكود فسد، والذكريات تعفنت. لا خروج من هنا إلا بجمع 5 سيديات ملعونة لإنهاء البث.";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p1))));

        String p2 = "1. ركن الحبر:\nاذهب إلى ركن الندم، المكان اللي بنيته بدمي وما شريت منه شي. لا تلمس الحبر بيدك، بل احرقه بنور الكاميرا. عندما تصرخ الجدران، سيظهر السي دي الأول.";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p2))));

        String p3 = "2. محل القزاز:\nطمعك في الدايموند راح يكسر كل شي حولك. إذا أخذت الربح من الصندوق، راح تستيقظ لعنة الزجاج. السي دي الثاني ما يظهر إلا وسط الشظايا.";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p3))));

        String p4 = "3. السيدي الثالث:\nما راح تلاقيه وأنت صاحي. ابحث عنه في أحلامك.. استلقِ على السرير ورهن أذنيك للهمسات. إذا ناداك الصوت، التفت له. 3 سجدات للظلام ويستيقظ الختم في يدك.";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p4))));

        String p5 = "4. لعبة النصب:\nملك النصب يبحث عن ذهبه. اذهب للملاهي وقدم القربان للمذبح: حبة حديد، ذهب، ودايموند. لو غشيتنا بـ 'ديرت'، الأرض بتنفجر تحتك. السي دي الرابع ثمنه غالي.";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p5))));

        String p6 = "5. ساحة الأرينا:\nالسيدي الأخير مع البطل اللي كسر خشمك زمان. ذياب ينتظرك في الأرينا عشان ينهي المباراة الأخيرة. اهزمه واقتلع السي دي من قلب البطولة.";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p6))));

        nbt.m_128365_("pages", pages);
        return book;
    }
}
