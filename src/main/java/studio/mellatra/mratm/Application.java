package studio.mellatra.mratm;

/**
 * Builds the application component once, over a module of this application, for the activities
 * and fragments to inject themselves from.
 */
public class Application extends android.app.Application {

    private ApplicationComponent mComponent;

    public ApplicationComponent getComponent() {
        if (mComponent == null) {
            mComponent = DaggerApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(this))
                    .build();
        }
        return mComponent;
    }
}
