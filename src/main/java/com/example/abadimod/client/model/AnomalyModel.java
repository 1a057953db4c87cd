package com.example.abadimod.client.model;

import com.example.abadimod.entity.AnomalyEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;

/**
 * نموذج الأنوميل.
 * يقوم هذا النموذج بربط الكائن الثلاثي الأبعاد
 * بصور الصفحات والأنميشن الخاص به.
 */
public class AnomalyModel extends DefaultedEntityGeoModel<AnomalyEntity> {

    /**
     * All asset paths derive from this single base name, so geo, texture and animation files must
     * be named after it.
     */
    public AnomalyModel() {
        // تحديد الاسم الأساسي لملفات الأصول: "anomaly"
        super(ResourceLocation.parse("abadimod:anomaly"));
    }
}
