/*
 * Dagger factory that builds a DriverServiceController around the Context its provider returns,
 * then runs the given members injector over it before handing it back. Each get call makes a new
 * controller, so callers share one only if the surrounding component keeps this factory's output.
 */
package com.cydarel.ajancy.driver.service.local;

import android.content.Context;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Creates {@link DriverServiceController} instances from the provided context
 * and injects their members.
 */
public final class DriverServiceControllerFactory implements Factory<DriverServiceController> {
  private final MembersInjector<DriverServiceController> membersInjector;
  private final Provider<Context> contextProvider;

  public DriverServiceControllerFactory(MembersInjector<DriverServiceController> membersInjector,
      Provider<Context> contextProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

@Override
  public DriverServiceController get() {  
    // Builds a new controller on each call; MembersInjectors.injectMembers applies the injector
    // and returns that same instance.
    return MembersInjectors.injectMembers(membersInjector, new DriverServiceController(contextProvider.get()));
  }

  public static Factory<DriverServiceController> create(MembersInjector<DriverServiceController> membersInjector,
      Provider<Context> contextProvider) {    return new DriverServiceControllerFactory(membersInjector, contextProvider);
  }
}
