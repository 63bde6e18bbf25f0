/*
 * Holds a Provider for each push event handler and one for AberApi. On injectMembers it reads each
 * provider once and passes the value to the matching setter of DriverPushMessageHandler. Each
 * provider has its own type, so unlike DriverGlobalServiceInjector no two constructor arguments
 * can be swapped without a compile error. The setters fed here supply the objects that
 * DriverPushMessageHandler's switch dispatches to. A new get call is made for every service
 * injected, so whether instances are shared is up to each provider.
 */
package com.cydarel.ajancy.driver.service.local;

import com.cydarel.ajancy.commons.service.remote.aber.AberApi;
import com.cydarel.ajancy.driver.push.CreditChangeHandler;
import com.cydarel.ajancy.driver.push.DriverArrivedHandler;
import com.cydarel.ajancy.driver.push.NewTripHandler;
import com.cydarel.ajancy.driver.push.QueueApprovedHandler;
import com.cydarel.ajancy.driver.push.TripAcceptedHandler;
import com.cydarel.ajancy.driver.push.TripCancelHandler;
import com.cydarel.ajancy.driver.push.TripCompletedHandler;
import com.cydarel.ajancy.driver.push.TripExpiredHandler;
import com.cydarel.ajancy.driver.push.TripLoadHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the dependencies of {@link DriverPushMessageHandler} through its setters.
 */
public final class DriverPushMessageHandlerInjector implements MembersInjector<DriverPushMessageHandler> {
  /**
   * One provider per handler class; each handler serves one case group in
   * DriverPushMessageHandler's switch.
   */
  private final Provider<NewTripHandler> newTripHandlerProvider;
  private final Provider<DriverArrivedHandler> driverArrivedHandlerProvider;
  private final Provider<TripLoadHandler> tripLoadHandlerProvider;
  private final Provider<TripCompletedHandler> tripCompletedHandlerProvider;
  private final Provider<TripExpiredHandler> tripExpiredHandlerProvider;
  private final Provider<TripCancelHandler> tripCancelHandlerProvider;
  private final Provider<QueueApprovedHandler> queueApprovedHandlerProvider;
  private final Provider<TripAcceptedHandler> tripAcceptedHandlerProvider;
  private final Provider<CreditChangeHandler> creditChangeHandlerProvider;
  /**
   * Supplies the AberApi whose Gson parses incoming pushes.
   */
  private final Provider<AberApi> aberApiProvider;

  public DriverPushMessageHandlerInjector(Provider<NewTripHandler> newTripHandlerProvider,
      Provider<DriverArrivedHandler> driverArrivedHandlerProvider,
      Provider<TripLoadHandler> tripLoadHandlerProvider,
      Provider<TripCompletedHandler> tripCompletedHandlerProvider,
      Provider<TripExpiredHandler> tripExpiredHandlerProvider,
      Provider<TripCancelHandler> tripCancelHandlerProvider,
      Provider<QueueApprovedHandler> queueApprovedHandlerProvider,
      Provider<TripAcceptedHandler> tripAcceptedHandlerProvider,
      Provider<CreditChangeHandler> creditChangeHandlerProvider,
      Provider<AberApi> aberApiProvider) {  
    // Assertions run only when enabled; otherwise a null provider is kept and throws
    // NullPointerException at its get call in injectMembers.
    assert newTripHandlerProvider != null;
    this.newTripHandlerProvider = newTripHandlerProvider;
    assert driverArrivedHandlerProvider != null;
    this.driverArrivedHandlerProvider = driverArrivedHandlerProvider;
    assert tripLoadHandlerProvider != null;
    this.tripLoadHandlerProvider = tripLoadHandlerProvider;
    assert tripCompletedHandlerProvider != null;
    this.tripCompletedHandlerProvider = tripCompletedHandlerProvider;
    assert tripExpiredHandlerProvider != null;
    this.tripExpiredHandlerProvider = tripExpiredHandlerProvider;
    assert tripCancelHandlerProvider != null;
    this.tripCancelHandlerProvider = tripCancelHandlerProvider;
    assert queueApprovedHandlerProvider != null;
    this.queueApprovedHandlerProvider = queueApprovedHandlerProvider;
    assert tripAcceptedHandlerProvider != null;
    this.tripAcceptedHandlerProvider = tripAcceptedHandlerProvider;
    assert creditChangeHandlerProvider != null;
    this.creditChangeHandlerProvider = creditChangeHandlerProvider;
    assert aberApiProvider != null;
    this.aberApiProvider = aberApiProvider;
  }

  /**
   * Does the same as the constructor, with identical argument order, and is typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<DriverPushMessageHandler> create(Provider<NewTripHandler> newTripHandlerProvider,
      Provider<DriverArrivedHandler> driverArrivedHandlerProvider,
      Provider<TripLoadHandler> tripLoadHandlerProvider,
      Provider<TripCompletedHandler> tripCompletedHandlerProvider,
      Provider<TripExpiredHandler> tripExpiredHandlerProvider,
      Provider<TripCancelHandler> tripCancelHandlerProvider,
      Provider<QueueApprovedHandler> queueApprovedHandlerProvider,
      Provider<TripAcceptedHandler> tripAcceptedHandlerProvider,
      Provider<CreditChangeHandler> creditChangeHandlerProvider,
      Provider<AberApi> aberApiProvider) {  
    return new DriverPushMessageHandlerInjector(newTripHandlerProvider, driverArrivedHandlerProvider, tripLoadHandlerProvider, tripCompletedHandlerProvider, tripExpiredHandlerProvider, tripCancelHandlerProvider, queueApprovedHandlerProvider, tripAcceptedHandlerProvider, creditChangeHandlerProvider, aberApiProvider);
  }

  @Override
  public void injectMembers(DriverPushMessageHandler instance) {
    // A null target fails at once with a message, before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every handler and AberApi must be set, since onMessageReceived uses aberApi for every
    // payload and then the handler named by its case.
    instance.setNewTripHandler(newTripHandlerProvider.get());
    instance.setDriverArrivedHandler(driverArrivedHandlerProvider.get());
    instance.setTripLoadHandler(tripLoadHandlerProvider.get());
    instance.setTripCompletedHandler(tripCompletedHandlerProvider.get());
    instance.setTripExpiredHandler(tripExpiredHandlerProvider.get());
    instance.setTripCancelHandler(tripCancelHandlerProvider.get());
    instance.setQueueApprovedHandler(queueApprovedHandlerProvider.get());
    instance.setTripAcceptedHandler(tripAcceptedHandlerProvider.get());
    instance.setCreditChangeHandler(creditChangeHandlerProvider.get());
    // AberApi is set last; each setter only assigns its own field, so the order of these calls
    // does not change the result.
    instance.setAberApi(aberApiProvider.get());
  }

}
