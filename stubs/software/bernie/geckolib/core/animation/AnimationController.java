// Stand-in for GeckoLib's AnimationController: only the members abadimod calls.
package software.bernie.geckolib.core.animation;

import java.util.List;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    private final AnimationStateHandler<T> handler;

    /**
     * transitionTicks is ignored, unlike GeckoLib, which blends over that many ticks.
     */
    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    public String getName() {
        return name;
    }

    // Host side: runs the handler once; "STOP", or the last stage's name ("" when it asked for none).
    public String process(boolean moving) {
        AnimationState<T> state = new AnimationState<>(moving);
        if (handler.handle(state) == PlayState.STOP) return "STOP";
        List<RawAnimation.Stage> stages = state.getAnimation() == null ? List.of() : state.getAnimation().stages();
        return stages.isEmpty() ? "" : stages.get(stages.size() - 1).name();
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
