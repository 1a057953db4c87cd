// Stand-in for GeckoLib's AnimatableManager: only the members abadimod calls.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableManager {
    private final List<AnimationController<?>> controllers = new ArrayList<>();

    public AnimatableManager(GeoAnimatable animatable) {
        animatable.registerControllers(new ControllerRegistrar());
    }

    /**
     * Controllers are kept in a list, so two with one name both stay; GeckoLib keys them by name.
     */
    public List<AnimationController<?>> getControllers() {
        return controllers;
    }

    public class ControllerRegistrar {
        public ControllerRegistrar add(AnimationController<?> controller) {
            controllers.add(controller);
            return this;
        }
    }
}
