/*
 * Declares the singleton-scoped Dagger component whose inject methods fill the dependency fields
 * of MainActivity and three fragments from ApplicationModule's bindings;
 * DaggerApplicationComponent implements it.
 */
package studio.mellatra.mratm;

import dagger.Component;

import javax.inject.Singleton;

import studio.mellatra.mratm.activities.MainActivity;
import studio.mellatra.mratm.fragments.AtmMapFragment;
import studio.mellatra.mratm.fragments.HelpDialogFragment;
import studio.mellatra.mratm.fragments.HomeFragment;

@Singleton
@Component(modules = {ApplicationModule.class})
public interface ApplicationComponent {

    void inject(MainActivity activity);
    void inject(HomeFragment fragment);
    void inject(AtmMapFragment fragment);
    void inject(HelpDialogFragment fragment);
}
