/*
 * Picks and runs the page indicator animation that matches the configured type. Each create method
 * reads colors, radius, positions or sizes from the shared config and sets up an animation from
 * the factory. It then either starts that animation or sets it to a fixed progress. The animation
 * is kept as currentAnimation so stopAnimation can end it. setProgress turns on progress mode, and
 * reset turns it off and replays. The NONE type sends a null update to the listener instead of
 * animating.
 */
package unnamed;

import com.fenlezo.zhe800.common.components.pageIndicatorView.animation.type.AnimationType;
import com.fenlezo.zhe800.common.components.pageIndicatorView.animation.type.DropAnimation;
import com.fenlezo.zhe800.common.components.pageIndicatorView.draw.data.Orientation;

public class PageIndicatorAnimator {
    /**
     * Built in the constructor with the same listener passed in, and supplies every animation used
     * below.
     */
    public AnimationFactory animationFactory;
    public IndicatorConfig config;

    /**
     * The NONE case reports to this listener directly with null instead of creating an animation.
     */
    public AnimationFactory.ControllerListener listener;
    /**
     * The animation from the latest create call; it is null until one runs, and NONE leaves it
     * unchanged.
     */
    public BaseIndicatorAnimation currentAnimation;

    /**
     * When true, each create method calls setProgress(progress) instead of start(). It is set by
     * setProgress and cleared only by reset.
     */
    public boolean progressSet;
    /**
     * Fraction applied in progress mode; reset sets it back to 0.
     */
    public float progress;

    public PageIndicatorAnimator(
            IndicatorConfig config,
            AnimationFactory.ControllerListener listener) {

        this.animationFactory = new AnimationFactory(listener);
        this.listener = listener;
        this.config = config;
    }

    /**
     * Clearing progress mode before replaying makes the animation start again rather than jump to
     * a fixed point.
     */
    public void reset() {
        progressSet = false;
        progress = 0;
        playAnimation();
    }

    /**
     * Ends only the most recent animation, and does nothing before the first one exists.
     */
    public void stopAnimation() {
        if (currentAnimation != null) {
            currentAnimation.end();
        }
    }

    /**
     * Every call reads the config again, so changes to type, colors or positions take effect on
     * the next call.
     */
    public final void playAnimation() {
        AnimationType type = config.getAnimationType();

        switch (type) {
            case NONE:
                listener.onAnimationUpdated(null);
                break;

            case COLOR:
                createColorAnimation();
                break;

            case SCALE:
                createScaleAnimation();
                break;

            case WORM:
                createWormAnimation();
                break;

            case FILL:
                createFillAnimation();
                break;

            case SLIDE:
                createSlideAnimation();
                break;

            case THIN_WORM:
                createThinWormAnimation();
                break;

            case DROP:
                createDropAnimation();
                break;

            case SWAP:
                createSwapAnimation();
                break;

            // Any type not listed does nothing and leaves currentAnimation as it was.
            default:
                break;
        }
    }

    /**
     * Stores the fraction and rebuilds the current type's animation at that point instead of
     * running it.
     */
    public void setProgress(float progress) {
        this.progressSet = true;
        this.progress = progress;
        playAnimation();
    }

    public final void createColorAnimation() {
        int selectedColor = config.getSelectedColor();
        int unselectedColor = config.getUnselectedColor();
        long duration = config.getAnimationDuration();

        IndicatorColorAnimation animation = animationFactory.color();
        // Colors are passed unselected first, then selected, the same order the scale and fill
        // animations use.
        animation.withColors(unselectedColor, selectedColor);
        animation.duration(duration);

        // This branch is repeated in every create method: progress mode positions the animation
        // without starting it.
        if (progressSet) {
            animation.setProgress(progress);
        } else {
            animation.start();
        }

        currentAnimation = animation;
    }

    public final void createScaleAnimation() {
        int selectedColor = config.getSelectedColor();
        int unselectedColor = config.getUnselectedColor();
        int radius = config.getRadius();
        float scaleFactor = config.getScaleFactor();
        long duration = config.getAnimationDuration();

        IndicatorScaleAnimation animation = animationFactory.scale();
        // Scale adds the radius and scale factor to the two colors.
        animation.withScale(unselectedColor, selectedColor, radius, scaleFactor);
        animation.duration(duration);

        if (progressSet) {
            animation.setProgress(progress);
        } else {
            animation.start();
        }

        currentAnimation = animation;
    }

    public final void createWormAnimation() {
        int selectedPosition;
        
        // In interactive mode the move runs from the selected position to the selecting one.
        // Otherwise it runs from the last selected position to the now selected one. Example:
        // non-interactive with last 1 and selected 3 moves from offset(1) to offset(3).
        if(config.isInteractiveAnimation()) {
            selectedPosition = config.getSelectedPosition();
        } else {
            selectedPosition = config.getLastSelectedPosition();
        }

        int selectingPosition;
        if (config.isInteractiveAnimation()) {
            selectingPosition = config.getSelectingPosition();
        } else {
            selectingPosition = config.getSelectedPosition();
        }

        int coordinateFrom = IndicatorLayoutUtils.getOffset(config, selectedPosition);
        int coordinateTo = IndicatorLayoutUtils.getOffset(config, selectingPosition);
        // isRightSide is false both for a move to the left and for equal positions.
        boolean isRightSide = selectingPosition > selectedPosition;

        // The radius is passed as the worm's size.
        int size = config.getRadius();

        long duration = config.getAnimationDuration();

        IndicatorWormAnimation animation = animationFactory.worm()
                .withWorm(coordinateFrom, coordinateTo, size, isRightSide)
                .withDuration(duration);

        if (progressSet) {
            animation.setProgress(progress);
        } else {
            animation.start();
        }

        currentAnimation = animation;
    }

    public final void createSlideAnimation() {
        int selectedPosition;
        if (config.isInteractiveAnimation()) {
            selectedPosition = config.getSelectedPosition();
        } else {
            selectedPosition = config.getLastSelectedPosition();
        }

        int selectingPosition;
        if (config.isInteractiveAnimation()) {
            selectingPosition = config.getSelectingPosition();
        } else {
            selectingPosition = config.getSelectedPosition();
        }

        // Slide uses the same position choice as the worm but passes only the two coordinates.
        int selectedCoordinate = IndicatorLayoutUtils.getOffset(config, selectedPosition);
        int selectingCoordinate = IndicatorLayoutUtils.getOffset(config, selectingPosition);

        long duration = config.getAnimationDuration();

        IndicatorSlideAnimation animation = animationFactory.slide();
        animation.withCoordinates(selectedCoordinate, selectingCoordinate);
        animation.duration(duration);

        if (progressSet) {
            animation.setProgress(progress);
        } else {
            animation.start();
        }

        currentAnimation = animation;
    }

    public final void createFillAnimation() {
        int selectedColor = config.getSelectedColor();
        int unselectedColor = config.getUnselectedColor();
        int radius = config.getRadius();
        // Fill is the only animation here that is given the stroke width.
        int strokeWidth = config.getStrokeWidth();
        long duration = config.getAnimationDuration();

        IndicatorFillAnimation animation = animationFactory.fill();
        animation.withFill(unselectedColor, selectedColor, radius, strokeWidth);
        animation.duration(duration);

        if (progressSet) {
            animation.setProgress(progress);
        } else {
            animation.start();
        }

        currentAnimation = animation;
    }

    public final void createThinWormAnimation() {
        // These variables hold positions, which getOffset turns into coordinates below.
        int selectedCoordinate;
        if (config.isInteractiveAnimation()) {
            selectedCoordinate = config.getSelectedPosition();

        } else {
            selectedCoordinate = config.getLastSelectedPosition();
        }

        int selectingCoordinate;
        if (config.isInteractiveAnimation()) {
            selectingCoordinate = config.getSelectingPosition();

        } else {
            selectingCoordinate = config.getSelectedPosition();
        }

        int coordinateFrom = IndicatorLayoutUtils.getOffset(config, selectedCoordinate);
        int coordinateTo = IndicatorLayoutUtils.getOffset(config, selectingCoordinate);
        boolean isRightSide = selectingCoordinate > selectedCoordinate;

        int radius = config.getRadius();
        long duration = config.getAnimationDuration();

        IndicatorThinWormAnimation animation = animationFactory.thinWorm();
        animation.withWorm(coordinateFrom, coordinateTo, radius, isRightSide);
        animation.withDuration(duration);

        if (progressSet) {
            animation.setProgress(progress);
        } else {
            animation.start();
        }

        currentAnimation = animation;
    }

    public final void createDropAnimation() {
        int selectedPosition;
        if (config.isInteractiveAnimation()) {
            selectedPosition = config.getSelectedPosition();
        } else {
            selectedPosition = config.getLastSelectedPosition();
        }

        int selectingPosition;
        if (config.isInteractiveAnimation()) {
            selectingPosition = config.getSelectingPosition();
        } else {
            selectingPosition = config.getSelectedPosition();
        }

        int coordinateFrom = IndicatorLayoutUtils.getOffset(config, selectedPosition);
        int coordinateTo = IndicatorLayoutUtils.getOffset(config, selectingPosition);

        int width = config.getWidth();
        int height = config.getHeight();
        // For any orientation other than horizontal, the height is used in place of the width.
        if (config.getOrientation() != Orientation.HORIZONTAL) {
            width = height;
        }

        int radius = config.getRadius();
        long duration = config.getAnimationDuration();

        DropAnimation animation = animationFactory.drop();
        animation.withDuration(duration);
        // Example: radius 6 and width 20 give 6 * 3 + 20 = 38 and 6 + 20 = 26 as the third and
        // fourth arguments, with radius 6 last.
        animation.withDrop(coordinateFrom, coordinateTo, radius * 3 + width, radius + width, radius);

        if (progressSet) {
            animation.setProgress(progress);
        } else {
            animation.start();
        }

        currentAnimation = animation;
    }

    public final void createSwapAnimation() {
        int selectedPosition;
        if (config.isInteractiveAnimation()) {
            selectedPosition = config.getSelectedPosition();
        } else {
            selectedPosition = config.getLastSelectedPosition();
        }

        int selectingPosition;
        if (config.isInteractiveAnimation()) {
            selectingPosition = config.getSelectingPosition();
        } else {
            selectingPosition = config.getSelectedPosition();
        }

        // Swap uses the same position choice and passes only the two coordinates.
        int selectedCoordinate = IndicatorLayoutUtils.getOffset(config, selectedPosition);
        int selectingCoordinate = IndicatorLayoutUtils.getOffset(config, selectingPosition);

        long duration = config.getAnimationDuration();

        IndicatorSwapAnimation animation = animationFactory.swap();

        animation.withCoordinates(selectedCoordinate, selectingCoordinate);
        animation.duration(duration);

        if (progressSet) {
            animation.setProgress(progress);
        } else {
            animation.start();
        }

        currentAnimation = animation;
    }
}
