/*
 * Builds an AppComponent from a module's context; appModule must be called before build, as build
 * reads module.context and throws a NullPointerException otherwise.
 */
package unnamed;

/** Builds the one AppComponent: AppComponentFactory.builder().appModule(m).build(). */
public final class AppComponentFactory {

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppModule module;

        public Builder appModule(AppModule module) {
            this.module = module;
            return this;
        }

        public AppComponent build() {
            return new AppComponent(module.context);
        }
    }
}
