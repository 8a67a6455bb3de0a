/*
 * Decorates a CrossFadeTransitionFactory: each create call takes the delegate's result and wraps
 * it in a new CompatHelper, together with this factory and the constant 9.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

import account.CompatHelper;

public final class WrappingTransitionFactory implements TransitionFactory {
  public final TransitionFactory delegate;

  public WrappingTransitionFactory(CrossFadeTransitionFactory factory) {
    this.delegate = factory;
  }

  @Override
  public final TransitionResult create(DataSource dataSource, boolean isFirstResource) {
    return new CompatHelper(this, this.delegate.create(dataSource, isFirstResource), 9);
  }
}
