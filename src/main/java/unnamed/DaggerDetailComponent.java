/*
 * Builds the detail screen's dependency graph from a DetailModel: builder() returns a Builder,
 * detailModel must be set, and build wires the providers.
 */
package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.detail.model.DetailModel;
import com.fenlezo.zhe800.detail.model.DetailModel_ProvideContextFactory;
import com.fenlezo.zhe800.detail.model.DetailModel_ProvideServerApiFactory;

import javax.inject.Provider;

/**
 * The component built from DetailModel: its context and one shared detail service client.
 */
public final class DaggerDetailComponent implements DetailComponent {
    public Provider<Context> provideContextProvider;
    public Provider<ServerApi> provideServerApiProvider;

    private DaggerDetailComponent(Builder builder) {
        // The context provider is made first because the server api factory takes it as a
        // dependency.
        this.provideContextProvider = DetailModel_ProvideContextFactory.create(builder.detailModel);
        this.provideServerApiProvider = SingletonProvider.create(
                DetailModel_ProvideServerApiFactory.create(builder.detailModel, provideContextProvider));
    }

    @Override
    public ServerApi getServerApi() {
        return provideServerApiProvider.get();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public DetailModel detailModel;

        /**
         * Private, so a Builder can be had only through builder().
         */
        private Builder() {
        }

        public Builder detailModel(DetailModel detailModel) {
            this.detailModel = NullChecks.checkNotNull(detailModel);
            return this;
        }

        public DetailComponent build() {
            // Throws IllegalStateException when detailModel was never set, so a component never
            // exists without its model.
            if (detailModel == null) {
                throw new IllegalStateException(DetailModel.class.getCanonicalName() + " must be set");
            }
            return new DaggerDetailComponent(this);
        }
    }
}
