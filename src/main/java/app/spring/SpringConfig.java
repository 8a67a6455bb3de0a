package app.spring;

/**
 * Tension and friction pair; DEFAULT uses 176 and 26 (interpolator2.SpringInterpolator re-tunes its own copy).
 */
public final class SpringConfig {

   // 默认配置
   static public final SpringConfig DEFAULT = new SpringConfig(176.0, 26.0);

   public double tension;

   public double friction;

   // Ratio form, read instead of tension/friction when mode is not 0 (0 and unset here).
   public int mode;

   public double dampingRatio, ratioStiffness;

   @Override
   public final String toString() {
      return "tension,friction=[" + tension + "," + friction + "]stiffness,damping=[0.0,0.0]";
   }

   public SpringConfig(double tension, double friction) {
      this.tension = tension;
      this.friction = friction;
   }
}
