/*
 * Builds the driver app's object graph and uses it to fill the fields of presenters, fragments, an
 * activity, a service and the push dispatcher. initialize links a chain of providers that start
 * from two modules, an AppModule and an AppInfo. Each inject method then passes its target to a
 * members injector, which reads those providers. Providers wrapped in DoubleCheck compute their
 * value once and return that same object for the life of this component; the others add no caching
 * here and leave each get() to their factory. A component is made by calling builder(), then
 * appModule(...), then build(), and appModule is required.
 */
package com.cydarel.ajancy.driver.presentation.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.data.repository.DtoMapper;
import com.cydarel.ajancy.commons.logging.Logger;
import com.cydarel.ajancy.commons.logging.Logger_Factory;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.preferences.PreferencesStoreFactory;
import com.cydarel.ajancy.commons.presentation.di.module.AppModule;
import com.cydarel.ajancy.commons.presentation.di.module.AppModule_ProvideApplicationFactory;
import com.cydarel.ajancy.commons.presentation.di.module.AppModule_ProvideContextFactory;
import com.cydarel.ajancy.commons.presentation.di.module.AppModule_ProvideDataRepositoryFactory;
import com.cydarel.ajancy.commons.presentation.di.module.AppModule_ProvideDtoMapperFactory;
import com.cydarel.ajancy.commons.presentation.di.module.AppModule_ProvideGoogleApiFactory;
import com.cydarel.ajancy.commons.presentation.di.module.AppModule_ProvideGsonFactory;
import com.cydarel.ajancy.commons.presentation.di.module.AppModule_ProvidePreferencesFactory;
import com.cydarel.ajancy.commons.presentation.di.module.AppModule_ProvideRemoteDataSourceFactory;
import com.cydarel.ajancy.commons.presentation.di.module.AppModule_ProvideSharedPreferencesFactory;
import com.cydarel.ajancy.commons.presentation.presenter.BasePresenter;
import com.cydarel.ajancy.commons.presentation.presenter.BasePresenter_MembersInjector;
import com.cydarel.ajancy.commons.service.local.GoogleApi;
import com.cydarel.ajancy.commons.service.local.InternetConnectivityService;
import com.cydarel.ajancy.commons.service.local.InternetConnectivityService_Factory;
import com.cydarel.ajancy.commons.service.remote.aber.AberApi;
import com.cydarel.ajancy.commons.service.remote.aber.AberApi_Factory;
import com.cydarel.ajancy.commons.service.remote.aber.interceptor.AddAppVersionHeaderInterceptor;
import com.cydarel.ajancy.commons.service.remote.aber.interceptor.AddAppVersionHeaderInterceptor_Factory;
import com.cydarel.ajancy.commons.settings.AppPreferences;
import com.cydarel.ajancy.commons.settings.AppPreferences_Factory;
import com.cydarel.ajancy.driver.presentation.appinfo.AppInfo;
import com.cydarel.ajancy.driver.presentation.appinfo.AppNameFactory;
import com.cydarel.ajancy.driver.presentation.appinfo.AppVersionFactory;
import com.cydarel.ajancy.driver.presentation.about.AboutPresenter;
import com.cydarel.ajancy.driver.presentation.about.AboutPresenterFactory;
import com.cydarel.ajancy.driver.presentation.addcredit.AddCreditPresenter;
import com.cydarel.ajancy.driver.presentation.addcredit.AddCreditPresenterFactory;
import com.cydarel.ajancy.driver.presentation.bankaccount.BankAccountPresenter;
import com.cydarel.ajancy.driver.presentation.bankaccount.BankAccountPresenterFactory;
import com.cydarel.ajancy.driver.presentation.history.TripHistoryPresenter;
import com.cydarel.ajancy.driver.presentation.history.TripHistoryPresenter_MembersInjector;
import com.cydarel.ajancy.driver.presentation.home.HomePresenterFactory;
import com.cydarel.ajancy.driver.presentation.injection.HomePresenter;
import com.cydarel.ajancy.driver.presentation.injection.home.HomePresenterMembersInjector;
import com.cydarel.ajancy.driver.presentation.presenter.home.accept.AcceptTripPresenter;
import com.cydarel.ajancy.driver.presentation.presenter.home.accept.AcceptTripPresenterMembersInjector;
import com.cydarel.ajancy.driver.presentation.injection.AcceptedTripsPresenter;
import com.cydarel.ajancy.driver.presentation.injection.AcceptedTripsPresenterMembersInjector;
import com.cydarel.ajancy.driver.presentation.presenter.home.reject.RejectTripPresenter;
import com.cydarel.ajancy.driver.presentation.presenter.home.reject.RejectTripPresenterMembersInjector;
import com.cydarel.ajancy.driver.presentation.presenter.home.pending.PendingTripsPresenter;
import com.cydarel.ajancy.driver.presentation.presenter.home.pending.PendingTripsPresenterMembersInjector;
import com.cydarel.ajancy.driver.presentation.presenter.home.summary.HomeSummaryPresenter;
import com.cydarel.ajancy.driver.presentation.invitation.InvitationPresenter;
import com.cydarel.ajancy.driver.presentation.invitation.InvitationPresenterFactory;
import com.cydarel.ajancy.driver.presentation.login.AuthPresenter;
import com.cydarel.ajancy.driver.presentation.login.AuthPresenterFactory;
import com.cydarel.ajancy.driver.presentation.message.MessagePresenter;
import com.cydarel.ajancy.driver.presentation.message.MessagePresenterFactory;
import com.cydarel.ajancy.driver.presentation.profile.ProfilePresenter;
import com.cydarel.ajancy.driver.presentation.profile.ProfilePresenterFactory;
import com.cydarel.ajancy.driver.presentation.injection.driver.DriverScreenMembersInjector;
import com.cydarel.ajancy.driver.presentation.injection.driver.TripPresenter;
import com.cydarel.ajancy.driver.presentation.injection.turnover.TurnoverScreen;
import com.cydarel.ajancy.driver.presentation.injection.turnover.TurnoverScreenMembersInjector;
import com.cydarel.ajancy.driver.presentation.view.home.accepted.AcceptedReservedTripListFragment;
import com.cydarel.ajancy.driver.presentation.view.home.accepted.AcceptedReservedTripListFragmentMembersInjector;
import com.cydarel.ajancy.driver.presentation.view.home.pending2.PendingTripFragment;
import com.cydarel.ajancy.driver.presentation.view.home.pending2.PendingTripFragmentMembersInjector;
import com.cydarel.ajancy.driver.presentation.view.launcher.LaunchActivity;
import com.cydarel.ajancy.driver.presentation.view.launcher.LaunchActivityMembersInjector;
import com.cydarel.ajancy.driver.push.CreditChangeHandler;
import com.cydarel.ajancy.driver.push.CreditChangeHandlerFactory;
import com.cydarel.ajancy.driver.push.DriverArrivedHandler;
import com.cydarel.ajancy.driver.push.DriverArrivedHandlerFactory;
import com.cydarel.ajancy.driver.push.NewTripHandler;
import com.cydarel.ajancy.driver.push.NewTripHandlerFactory;
import com.cydarel.ajancy.driver.push.QueueApprovedHandler;
import com.cydarel.ajancy.driver.push.QueueApprovedHandlerFactory;
import com.cydarel.ajancy.driver.push.TripExpiredHandlerFactory;
import com.cydarel.ajancy.driver.push.TripAcceptedHandler;
import com.cydarel.ajancy.driver.push.TripAcceptedHandlerFactory;
import com.cydarel.ajancy.driver.push.TripCancelHandler;
import com.cydarel.ajancy.driver.push.TripCancelHandlerFactory;
import com.cydarel.ajancy.driver.push.TripCompletedHandler;
import com.cydarel.ajancy.driver.push.TripCompletedHandlerFactory;
import com.cydarel.ajancy.driver.push.TripExpiredHandler;
import com.cydarel.ajancy.driver.push.TripLoadHandler;
import com.cydarel.ajancy.driver.push.TripLoadHandlerFactory;
import com.cydarel.ajancy.driver.service.local.DriverGlobalService;
import com.cydarel.ajancy.driver.service.local.DriverGlobalServiceInjector;
import com.cydarel.ajancy.driver.service.local.DriverPushMessageHandler;
import com.cydarel.ajancy.driver.service.local.DriverPushMessageHandlerInjector;
import com.cydarel.ajancy.driver.service.local.DriverServiceController;
import com.cydarel.ajancy.driver.service.local.DriverServiceControllerFactory;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerDriverComponent implements DriverComponent {
  /**
   * Cached root binding from commonsModule; preferences, repository, logger, Google API and
   * context providers all derive from it.
   */
  private Provider<Application> applicationProvider;

  /**
   * SharedPreferences from the module's provide-preferences binding, read only by sessionProvider;
   * it is a separate binding from sharedPreferencesProvider, which settingsProvider reads.
   */
  private Provider<SharedPreferences> preferencesProvider;

  /**
   * Not wrapped in DoubleCheck, yet passed to most injectors and to getSession.
   */
  private Provider<PreferencesStore> sessionProvider;

  /**
   * Same type as remoteDataSourceProvider, so factories tell the two apart only by parameter
   * position, and a swapped argument still compiles.
   */
  private Provider<DataRepository> localDataSourceProvider;

  private Provider<Context> contextProvider;

  /**
   * Cached mapper handed to each of the nine push handler factories.
   */
  private Provider<DtoMapper> dtoMapperProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<AppPreferences> settingsProvider;

  private Provider<Logger> loggerProvider;

  /**
   * Filled from AppNameFactory on driverModule and cached; together with appVersionProvider it
   * feeds the header interceptor.
   */
  private Provider<String> apiKeyProvider;

  private Provider<String> appVersionProvider;

  private Provider<AddAppVersionHeaderInterceptor> versionHeaderInterceptorProvider;

  /**
   * Not cached here; BasePresenter, Gson, the remote repository, several presenters and the push
   * dispatcher all depend on it.
   */
  private Provider<AberApi> aberApiProvider;

  /**
   * Used only by inject(BasePresenter).
   */
  private MembersInjector<BasePresenter> presenterMembersInjector;

  private Provider<Gson> gsonProvider;

  /**
   * Cached; built from the local repository, session, AberApi and settings, so all four must
   * already be assigned when it is created.
   */
  private Provider<DataRepository> remoteDataSourceProvider;

  private Provider<GoogleApi> googleApiProvider;

  private MembersInjector<DriverGlobalService> driverGlobalServiceMembersInjector;

  private MembersInjector<MessagePresenter> messagePresenterMembersInjector;

  private MembersInjector<BankAccountPresenter> bankAccountPresenterMembersInjector;

  private MembersInjector<AddCreditPresenter> addCreditPresenterMembersInjector;

  private MembersInjector<InvitationPresenter> invitationPresenterMembersInjector;

  private MembersInjector<AcceptTripPresenter> acceptTripPresenterMembersInjector;

  private MembersInjector<RejectTripPresenter> rejectTripPresenterMembersInjector;

  private Provider<InternetConnectivityService> connectivityServiceProvider;

  /**
   * Controller built with a no-op members injector, so it gets only what its factory passes from
   * the context.
   */
  private Provider<DriverServiceController> localDriverServiceProvider;

  private MembersInjector<HomePresenter> homePresenterMembersInjector;

  private MembersInjector<TripPresenter> tripPresenterMembersInjector;

  private MembersInjector<AcceptedTripsPresenter> acceptedTripsPresenterMembersInjector;

  private MembersInjector<PendingTripsPresenter> pendingTripsMembersInjector;

  /**
   * Targets home.HomePresenter, not the injection.HomePresenter handled by
   * homePresenterMembersInjector; the static type of the argument picks which inject overload
   * runs.
   */
  private MembersInjector<com.cydarel.ajancy.driver.presentation.home.HomePresenter> reservedTripsMembersInjector;

  private MembersInjector<PendingTripFragment> pendingTripFragmentMembersInjector;

  private MembersInjector<AcceptedReservedTripListFragment> acceptedMembersInjector;

  private MembersInjector<AuthPresenter> authPresenterMembersInjector;

  private MembersInjector<LaunchActivity> launchMembersInjector;

  private MembersInjector<TripHistoryPresenter> tripHistoryPresenterMembersInjector;

  private MembersInjector<AboutPresenter> aboutPresenterMembersInjector;

  private MembersInjector<ProfilePresenter> profilePresenterMembersInjector;

  private MembersInjector<TurnoverScreen> turnoverScreenMembersInjector;

  /**
   * These nine handler providers are used only as arguments to pushMessageHandlerMembersInjector.
   */
  private Provider<NewTripHandler> newTripHandlerProvider;

  private Provider<DriverArrivedHandler> driverArrivedHandlerProvider;

  private Provider<TripLoadHandler> tripLoadHandlerProvider;

  private Provider<TripCompletedHandler> tripCompletedHandlerProvider;

  private Provider<TripExpiredHandler> tripExpiredHandlerProvider;

  private Provider<TripCancelHandler> tripCancelHandlerProvider;

  private Provider<QueueApprovedHandler> queueApprovedHandlerProvider;

  private Provider<TripAcceptedHandler> tripAcceptedHandlerProvider;

  private Provider<CreditChangeHandler> creditChangeHandlerProvider;

  /**
   * Fills a DriverPushMessageHandler with the nine handler providers plus AberApi.
   */
  private MembersInjector<DriverPushMessageHandler> pushMessageHandlerMembersInjector;

  /**
   * Private, so only Builder.build() creates a component; the assert runs only with JVM assertions
   * on, and otherwise a null builder fails when initialize reads its modules.
   */
  private DaggerDriverComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Call appModule before build, or build throws IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider field must be assigned before it is passed to a later factory. A
   * field still null at that point would be captured as null and fail only when get() is called.
   * For example, contextProvider is set here before connectivityServiceProvider,
   * localDriverServiceProvider and all push handlers that take it.
   */
  private void initialize(final Builder builder) {

    // The module reference is read from the builder here, so changing the builder after build()
    // has no effect on this component.
    this.applicationProvider = DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.commonsModule));

    // Cached, and depends only on the application above.
    this.preferencesProvider = DoubleCheck.provider(AppModule_ProvidePreferencesFactory.create(builder.commonsModule, applicationProvider));

    // No DoubleCheck, so any caching of the session store is left to PreferencesStoreFactory.
    this.sessionProvider = PreferencesStoreFactory.create(preferencesProvider);

    // Local repository built from the application and the session; later providers take it as
    // their local data source.
    this.localDataSourceProvider = DoubleCheck.provider(AppModule_ProvideDataRepositoryFactory.create(builder.commonsModule, applicationProvider, sessionProvider));

    // Mapper depends on the local repository and session, so both must be assigned before this
    // line.
    this.dtoMapperProvider = DoubleCheck.provider(AppModule_ProvideDtoMapperFactory.create(builder.commonsModule, localDataSourceProvider, sessionProvider));

    // Second SharedPreferences binding, from the provide-shared-preferences method, used only by
    // settingsProvider.
    this.sharedPreferencesProvider = DoubleCheck.provider(AppModule_ProvideSharedPreferencesFactory.create(builder.commonsModule, applicationProvider));

    // Settings are not cached here; each consumer reaches them through this provider.
    this.settingsProvider = AppPreferences_Factory.create(sharedPreferencesProvider);

    // Logger takes the application and is not cached here.
    this.loggerProvider = Logger_Factory.create(applicationProvider);

    this.apiKeyProvider = DoubleCheck.provider(AppNameFactory.create(builder.driverModule));

    // Cached, so every interceptor built from the next provider reads the same version string.
    this.appVersionProvider = DoubleCheck.provider(AppVersionFactory.create(builder.driverModule));

    // Interceptor provider combining the two cached driverModule values; it adds no caching of its
    // own.
    this.versionHeaderInterceptorProvider = AddAppVersionHeaderInterceptor_Factory.create(apiKeyProvider, appVersionProvider);

    // AberApi is built from the interceptor provider, and this provider adds no caching.
    this.aberApiProvider = AberApi_Factory.create(versionHeaderInterceptorProvider);

    // BasePresenter fields come from logger, AberApi and the local repository, in that parameter
    // order.
    this.presenterMembersInjector = BasePresenter_MembersInjector.create(loggerProvider, aberApiProvider, localDataSourceProvider);

    // Gson depends on AberApi, so aberApiProvider must already be set here.
    this.gsonProvider = DoubleCheck.provider(AppModule_ProvideGsonFactory.create(builder.commonsModule, aberApiProvider));

    // Remote repository; every screen and handler that takes remoteDataSourceProvider shares this
    // one cached instance.
    this.remoteDataSourceProvider = DoubleCheck.provider(AppModule_ProvideRemoteDataSourceFactory.create(builder.commonsModule, localDataSourceProvider, sessionProvider, aberApiProvider, settingsProvider));

    // Cached Google API built from the application.
    this.googleApiProvider = DoubleCheck.provider(AppModule_ProvideGoogleApiFactory.create(builder.commonsModule, applicationProvider));

    // The global service gets Gson, both repositories, Google API, session and AberApi; local
    // comes before remote in this argument list.
    this.driverGlobalServiceMembersInjector = DriverGlobalServiceInjector.create(gsonProvider, localDataSourceProvider, remoteDataSourceProvider, googleApiProvider, sessionProvider, aberApiProvider);

    // This injector and the next three each take only the remote repository and the session.
    this.messagePresenterMembersInjector = MessagePresenterFactory.create(remoteDataSourceProvider, sessionProvider);

    this.bankAccountPresenterMembersInjector = BankAccountPresenterFactory.create(remoteDataSourceProvider, sessionProvider);

    this.addCreditPresenterMembersInjector = AddCreditPresenterFactory.create(remoteDataSourceProvider, sessionProvider);

    this.invitationPresenterMembersInjector = InvitationPresenterFactory.create(remoteDataSourceProvider, sessionProvider);

    // Local and remote repositories share one type here too, so their positions must follow the
    // create signature exactly.
    this.acceptTripPresenterMembersInjector = AcceptTripPresenterMembersInjector.create(loggerProvider, sessionProvider, remoteDataSourceProvider, aberApiProvider, localDataSourceProvider);

    // Same five providers as the accept injector, but local comes before AberApi in this argument
    // order.
    this.rejectTripPresenterMembersInjector = RejectTripPresenterMembersInjector.create(loggerProvider, sessionProvider, remoteDataSourceProvider, localDataSourceProvider, aberApiProvider);

    // Cached Context built from the application.
    this.contextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.commonsModule, applicationProvider));

    // Connectivity service reads the context; it has no DoubleCheck wrapper.
    this.connectivityServiceProvider = InternetConnectivityService_Factory.create(contextProvider);

    // The no-op members injector means the controller gets no field injection after construction.
    this.localDriverServiceProvider = DriverServiceControllerFactory.create(MembersInjectors.<DriverServiceController>noOp(), contextProvider);

    // Home screen gets nine providers, including connectivity and the driver service controller,
    // so both of those must be assigned first.
    this.homePresenterMembersInjector = HomePresenterMembersInjector.create(loggerProvider, remoteDataSourceProvider, settingsProvider, localDataSourceProvider, sessionProvider, connectivityServiceProvider, googleApiProvider, localDriverServiceProvider, aberApiProvider);

    // Same nine providers as the home injector, in a different order; keep it matched to
    // DriverScreenMembersInjector.create.
    this.tripPresenterMembersInjector = DriverScreenMembersInjector.create(loggerProvider, remoteDataSourceProvider, settingsProvider, sessionProvider, connectivityServiceProvider, googleApiProvider, localDriverServiceProvider, localDataSourceProvider, aberApiProvider);

    // Accepted trips list needs only logger, remote repository and session.
    this.acceptedTripsPresenterMembersInjector = AcceptedTripsPresenterMembersInjector.create(loggerProvider, remoteDataSourceProvider, sessionProvider);

    // The pending lists read and accept through the remote repository; an expiry is kept local.
    this.pendingTripsMembersInjector = PendingTripsPresenterMembersInjector.create(sessionProvider, sessionProvider, remoteDataSourceProvider, aberApiProvider, localDataSourceProvider);

    // HomePresenterFactory here yields the members injector for home.HomePresenter.
    this.reservedTripsMembersInjector = HomePresenterFactory.create(loggerProvider, sessionProvider, remoteDataSourceProvider, localDataSourceProvider, aberApiProvider);

    // Both trip-list fragments receive only settings.
    this.pendingTripFragmentMembersInjector = PendingTripFragmentMembersInjector.create(settingsProvider);

    this.acceptedMembersInjector = AcceptedReservedTripListFragmentMembersInjector.create(settingsProvider);

    // Login screen gets logger, AberApi and session.
    this.authPresenterMembersInjector = AuthPresenterFactory.create(loggerProvider, aberApiProvider, sessionProvider);

    // The launch activity receives only the session.
    this.launchMembersInjector = LaunchActivityMembersInjector.create(sessionProvider);

    // Trip history reads through the remote repository.
    this.tripHistoryPresenterMembersInjector = TripHistoryPresenter_MembersInjector.create(loggerProvider, sessionProvider, remoteDataSourceProvider);

    // About screen receives only settings.
    this.aboutPresenterMembersInjector = AboutPresenterFactory.create(settingsProvider);

    // Profile receives only the remote repository.
    this.profilePresenterMembersInjector = ProfilePresenterFactory.create(remoteDataSourceProvider);

    // Turnover screen gets the remote repository and the session.
    this.turnoverScreenMembersInjector = TurnoverScreenMembersInjector.create(remoteDataSourceProvider, sessionProvider);

    // Each handler has a no-op members injector plus context, a repository and the mapper; this
    // one and the arrived, load, completed and queue-approved handlers take the remote repository.
    this.newTripHandlerProvider = NewTripHandlerFactory.create(MembersInjectors.<NewTripHandler>noOp(), contextProvider, remoteDataSourceProvider, dtoMapperProvider);

    this.driverArrivedHandlerProvider = DriverArrivedHandlerFactory.create(MembersInjectors.<DriverArrivedHandler>noOp(), contextProvider, remoteDataSourceProvider, dtoMapperProvider);

    this.tripLoadHandlerProvider = TripLoadHandlerFactory.create(MembersInjectors.<TripLoadHandler>noOp(), contextProvider, remoteDataSourceProvider, dtoMapperProvider);

    this.tripCompletedHandlerProvider = TripCompletedHandlerFactory.create(MembersInjectors.<TripCompletedHandler>noOp(), contextProvider, remoteDataSourceProvider, dtoMapperProvider);

    // Expired, cancel, accepted and credit-change handlers take the local repository instead.
    this.tripExpiredHandlerProvider = TripExpiredHandlerFactory.create(MembersInjectors.<TripExpiredHandler>noOp(), contextProvider, localDataSourceProvider, dtoMapperProvider);

    this.tripCancelHandlerProvider = TripCancelHandlerFactory.create(MembersInjectors.<TripCancelHandler>noOp(), contextProvider, localDataSourceProvider, dtoMapperProvider);

    this.queueApprovedHandlerProvider = QueueApprovedHandlerFactory.create(MembersInjectors.<QueueApprovedHandler>noOp(), contextProvider, remoteDataSourceProvider, dtoMapperProvider);

    this.tripAcceptedHandlerProvider = TripAcceptedHandlerFactory.create(MembersInjectors.<TripAcceptedHandler>noOp(), contextProvider, localDataSourceProvider, dtoMapperProvider);

    this.creditChangeHandlerProvider = CreditChangeHandlerFactory.create(MembersInjectors.<CreditChangeHandler>noOp(), contextProvider, localDataSourceProvider, dtoMapperProvider);

    // The dispatcher receives providers rather than instances, so a handler is obtained only when
    // the dispatcher calls get() on it, and none are cached here.
    this.pushMessageHandlerMembersInjector = DriverPushMessageHandlerInjector.create(newTripHandlerProvider, driverArrivedHandlerProvider, tripLoadHandlerProvider, tripCompletedHandlerProvider, tripExpiredHandlerProvider, tripCancelHandlerProvider, queueApprovedHandlerProvider, tripAcceptedHandlerProvider, creditChangeHandlerProvider, aberApiProvider);
  }

  /**
   * Because sessionProvider has no DoubleCheck, repeated calls may yield distinct objects if its
   * factory builds new ones.
   */
  @Override
  public PreferencesStore getSession() {
    return sessionProvider.get();
  }

  /**
   * Same caching caveat as getSession, for settingsProvider.
   */
  @Override
  public AppPreferences getSettings() {
    return settingsProvider.get();
  }

  /**
   * Fills the fields in place and returns the same instance, so a caller can write inject(new X())
   * inline.
   */
  @Override
  public BasePresenter inject(BasePresenter presenter) {
    presenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Void form: the service is filled in place and nothing is returned.
   */
  @Override
  public void inject(DriverGlobalService service) {
    driverGlobalServiceMembersInjector.injectMembers(service);
  }

  @Override
  public MessagePresenter inject(MessagePresenter presenter) {
    // Presenter injectors in this style fill fields and hand back the argument unchanged.
    messagePresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  @Override
  public BankAccountPresenter inject(BankAccountPresenter presenter) {
    bankAccountPresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  @Override
  public AddCreditPresenter inject(AddCreditPresenter presenter) {
    addCreditPresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  @Override
  public InvitationPresenter inject(InvitationPresenter presenter) {
    invitationPresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  @Override
  public AcceptTripPresenter inject(AcceptTripPresenter presenter) {
    acceptTripPresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  @Override
  public RejectTripPresenter inject(RejectTripPresenter presenter) {
    rejectTripPresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Receives injection.HomePresenter; an argument typed as home.HomePresenter resolves to the
   * overload below instead.
   */
  @Override
  public HomePresenter inject(HomePresenter presenter) {
    homePresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  @Override
  public TripPresenter inject(TripPresenter presenter) {
    tripPresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  @Override
  public AcceptedTripsPresenter inject(AcceptedTripsPresenter presenter) {
    acceptedTripsPresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Uses reservedTripsMembersInjector, which was built from HomePresenterFactory.
   */
  @Override
  public com.cydarel.ajancy.driver.presentation.home.HomePresenter inject(com.cydarel.ajancy.driver.presentation.home.HomePresenter presenter) {
    reservedTripsMembersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Uses the injector whose argument order the comment in initialize describes.
   */
  @Override
  public PendingTripsPresenter inject(PendingTripsPresenter presenter) {
    pendingTripsMembersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * HomeSummaryPresenter has no members to inject.
   */
  @Override
  public HomeSummaryPresenter inject(HomeSummaryPresenter presenter) {
    // A fresh no-op injector per call, so the presenter is returned exactly as passed in.
    MembersInjectors.<HomeSummaryPresenter>noOp().injectMembers(presenter);
    return presenter;
  }

  @Override
  public void inject(PendingTripFragment fragment) {
    // Fragment gets settings only; nothing is returned.
    pendingTripFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AcceptedReservedTripListFragment fragment) {
    // Same settings-only injection for the accepted reserved list.
    acceptedMembersInjector.injectMembers(fragment);
  }

  @Override
  public AuthPresenter inject(AuthPresenter presenter) {
    authPresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  @Override
  public void inject(LaunchActivity activity) {
    // Gives the activity its session.
    launchMembersInjector.injectMembers(activity);
  }

  @Override
  public TripHistoryPresenter inject(TripHistoryPresenter presenter) {
    // Trip history gets logger, session and remote repository.
    tripHistoryPresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  @Override
  public AboutPresenter inject(AboutPresenter presenter) {
    aboutPresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  @Override
  public ProfilePresenter inject(ProfilePresenter presenter) {
    profilePresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  @Override
  public TurnoverScreen inject(TurnoverScreen presenter) {
    // Fills the turnover screen with the remote repository and session, then returns it.
    turnoverScreenMembersInjector.injectMembers(presenter);
    return presenter;
  }

  @Override
  public void inject(DriverPushMessageHandler handler) {
    // Hands the dispatcher its handler providers.
    pushMessageHandlerMembersInjector.injectMembers(handler);
  }

  /**
   * Holds both modules until build(); appModule is the only setter, so driverModule always ends up
   * as the AppInfo made inside build().
   */
  public static final class Builder {
    private AppModule commonsModule;

    private AppInfo driverModule;

    private Builder() {
    }

    /**
     * Returns the interface type; one builder can call build() more than once, and each call
     * creates a separate component with its own cached objects.
     */
    public DriverComponent build() {
      // AppModule has no default here, so leaving it unset is an error whose message names the
      // class.
      if (commonsModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // AppInfo is defaulted with its no-argument constructor when absent.
      if (driverModule == null) {
        this.driverModule = new AppInfo();
      }
      return new DaggerDriverComponent(this);
    }

    /**
     * checkNotNull throws straight away on null, so the failure surfaces here, not in build(); a
     * repeated call replaces the earlier module.
     */
    public Builder appModule(AppModule commonsModule) {
      this.commonsModule = Preconditions.checkNotNull(commonsModule);
      return this;
    }
  }
}
