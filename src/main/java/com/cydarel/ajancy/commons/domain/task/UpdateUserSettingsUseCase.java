/*
 * Hands a UserSettings to the repository and emits the User it returns.
 */
package com.cydarel.ajancy.commons.domain.task;

import com.cydarel.ajancy.commons.data.model.User;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.user.model.UserSettings;

import rx.Observable;

public class UpdateUserSettingsUseCase extends BaseUseCase<User> {

    private UserSettings settings;
    private DataRepository repository;

    public UpdateUserSettingsUseCase(DataRepository repository) {
        this.repository = repository;
    }

    public UpdateUserSettingsUseCase withSettings(UserSettings settings) {
        this.settings = settings;
        return this;
    }

    @Override
    protected Observable<User> createObservable() {
        // settings is read at execute time, so withSettings must come first; reusing the instance
        // with new settings affects only the next run.
        return repository.updateUserSettings(settings);
    }
}
