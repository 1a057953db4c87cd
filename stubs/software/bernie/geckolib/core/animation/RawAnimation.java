// Stand-in for GeckoLib's RawAnimation: only the members abadimod calls.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String animation) {
        stages.add(new Stage(animation, false));
        return this;
    }

    public RawAnimation thenLoop(String animation) {
        stages.add(new Stage(animation, true));
        return this;
    }

    // Host side: the stages in order.
    public List<Stage> stages() {
        return stages;
    }

    public record Stage(String name, boolean loop) {
    }
}
