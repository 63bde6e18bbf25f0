/*
 * Builds the objects the shared code depends on from the one Application it is given.
 * provideDataRepository opens a writable database and wraps a new DaoMaster session in
 * DataRepositoryImpl. provideDtoMapper and provideRemoteDataSource cast the given DataRepository
 * back to DataRepositoryImpl, so they need that concrete type.
 */
package com.cydarel.ajancy.commons.presentation.di.module;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cydarel.ajancy.commons.data.dao.generated.DaoMaster;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.data.repository.DataRepositoryImpl;
import com.cydarel.ajancy.commons.data.repository.DtoMapper;
import com.cydarel.ajancy.commons.data.repository.RemoteRepository;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.service.local.GoogleApi;
import com.cydarel.ajancy.commons.service.remote.aber.AberApi;
import com.cydarel.ajancy.commons.settings.AppPreferences;
import com.google.gson.Gson;

/**
 * The shared bindings, called through the AppModule_Provide*Factory classes. The session lives in
 * the default SharedPreferences (AberApi reads the same file), the settings in their own file; the
 * local repository keeps its data in the app's own SQLite database. The DataRepository passed to
 * provideDtoMapper and provideRemoteDataSource is the one provideDataRepository made.
 */
public class AppModule {

    /**
     * Name of the SQLite file the helper opens; changing it points the app at a new, empty
     * database.
     */
    private static final String DATABASE_NAME = "ajancy-driver-db";

    /**
     * Name of the settings file, kept apart from the default preferences file that holds the
     * session.
     */
    private static final String SETTINGS_NAME = "settings";

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    public Application provideApplication() {
        return application;
    }

    public SharedPreferences providePreferences(Application application) {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    public DataRepository provideDataRepository(Application application, PreferencesStore session) {
        // Each call opens the database on the calling thread and returns a new repository with its
        // own session. greenDAO's DevOpenHelper drops and recreates all tables when the schema
        // version changes, so stored data does not survive a schema upgrade.
        return new DataRepositoryImpl(application, new DaoMaster(new DaoMaster.DevOpenHelper(application, DATABASE_NAME).getWritableDb()).newSession(), session);
    }

    public DtoMapper provideDtoMapper(DataRepository repository, PreferencesStore session) {
        // The cast throws ClassCastException if the repository is any other DataRepository, such
        // as a RemoteRepository.
        return new DtoMapper((DataRepositoryImpl) repository, session);
    }

    public SharedPreferences provideSharedPreferences(Application application) {
        return application.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
    }

    public Gson provideGson(AberApi aberApi) {
        // Reuses the Gson instance the API client holds, so parsing here uses the API's settings.
        return aberApi.getGson();
    }

    public DataRepository provideRemoteDataSource(DataRepository repository, PreferencesStore session, AberApi aberApi, AppPreferences settings) {
        // RemoteRepository gets the local repository under the same cast as provideDtoMapper, so
        // it fails the same way on another type.
        return new RemoteRepository((DataRepositoryImpl) repository, aberApi, settings, session);
    }

    public GoogleApi provideGoogleApi(Application application) {
        return new GoogleApi(application);
    }

    public Context provideContext(Application application) {
        return application;
    }
}
