package confetti;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.ParticleSystem;
import nl.dionsegijn.konfetti.models.ConfettiConfig;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import stream.StreamEmitter;

/** Settings of one confetti effect on a KonfettiView, then shot as a burst or a stream. */
public final class ConfettiBuilder {
    /** Particles of a burst. */
    private static final int BURST_SIZE = 100;

    public final KonfettiView view;
    /** Particle colours; empty keeps the library's default. */
    public int[] colors = new int[0];
    public final ConfettiConfig config = new ConfettiConfig();
    public final Location location = new Location();
    private double direction;
    private float minSpeed = 1f;
    private Float maxSpeed;
    private Shape[] shapes = new Shape[0];
    private Size[] sizes = new Size[0];

    /** Where particles start: x from minX to maxX, y from minY to maxY (a null maximum: the minimum). */
    public static final class Location {
        public float minX;
        public Float maxX;
        public float minY;
        public Float maxY;
    }

    public ConfettiBuilder(KonfettiView view) {
        this.view = view;
    }

    public void setDirection(double degrees) {
        this.direction = degrees;
    }

    public void setSpeed(float min, float max) {
        this.minSpeed = min;
        this.maxSpeed = max;
    }

    public void addShapes(Shape... shapes) {
        this.shapes = shapes;
    }

    public void addSizes(Size... sizes) {
        this.sizes = sizes;
    }

    private ParticleSystem build() {
        ParticleSystem system = view.build();
        if (colors.length > 0) {
            system.addColors(colors);
        }
        system.setDirection(direction);
        if (maxSpeed != null) {
            system.setSpeed(minSpeed, maxSpeed);
        } else {
            system.setSpeed(minSpeed);
        }
        if (shapes.length > 0) {
            system.addShapes(shapes);
        }
        if (sizes.length > 0) {
            system.addSizes(sizes);
        }
        system.setFadeOutEnabled(config.getFadeOut());
        system.setTimeToLive(config.getTimeToLive());
        system.setPosition(location.minX, location.maxX, location.minY, location.maxY);
        return system;
    }

    /** Shoots one burst. */
    public void start() {
        build().burst(BURST_SIZE);
    }

    /** Streams particles as the emitter says. */
    public void emit(StreamEmitter emitter) {
        int perSecond = emitter.perMillis > 0 ? Math.round(1f / emitter.perMillis) : 0;
        build().emitter(new nl.dionsegijn.konfetti.emitters.StreamEmitter()
                .build(perSecond, emitter.durationMs, emitter.maxParticles));
    }
}
