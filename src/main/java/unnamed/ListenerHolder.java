/*
 * Holds the group-buy list's tap listeners and is itself a plain dialog. Builder collects a
 * message, items and a link listener, then build lays them out as a vertical column of text rows
 * with a closing row. Listeners.ProductListener maps PinListener's click callbacks onto its own
 * shorter methods, and ListenerHolderInner adds a url tap on top.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import com.fenlezo.zhe800.pintuan.model.Group;
import com.fenlezo.zhe800.pintuan.model.PinBanner;
import com.fenlezo.zhe800.pintuan.model.Product;

/**
 * The listeners a group-buy list hands its rows (product, group, banner and link taps); as a dialog
 * (made by its Builder) a list of items under a message, each item opening its link.
 */
public class ListenerHolder extends Dialog {

    public ListenerHolder(Context context) {
        super(context);
    }

    public static class Builder {
        /** Told of the link of an item tapped. */
        public interface ProductListener {
            void openScheme(String scheme);
        }

        private final Context context;
        /**
         * Defaults to true, so the built dialog can be cancelled with back unless
         * setCancelable(false) is called first.
         */
        private boolean cancelable = true;
        private CharSequence message;
        private List<?> items;
        private ProductListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        public void setMessage(CharSequence message) {
            this.message = message;
        }

        public void setItems(List<?> items) {
            this.items = items;
        }

        public void setListener(ProductListener listener) {
            this.listener = listener;
        }

        /**
         * Each call builds a new dialog. Message and items are read now, but the listener field is
         * read when a row is tapped, so a later setListener on this builder still reaches earlier
         * dialogs.
         */
        public ListenerHolder build() {
            final ListenerHolder dialog = new ListenerHolder(context);
            dialog.setCancelable(cancelable);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            if (message != null) {
                TextView text = new TextView(context);
                text.setText(message);
                content.addView(text);
            }
            if (items != null) {
                // Both a row's text and the scheme it passes are String.valueOf(item), so a null
                // item shows and passes the string "null".
                for (final Object item : items) {
                    TextView row = new TextView(context);
                    row.setText(String.valueOf(item));
                    row.setOnClickListener(v -> {
                        // The dialog is dismissed before the listener is told, so it is already
                        // closing when openScheme runs.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.openScheme(String.valueOf(item));
                        }
                    });
                    content.addView(row);
                }
            }
            // The close row is always added last, so a dialog with no message and no items still
            // has a way to dismiss.
            TextView close = new TextView(context);
            close.setText(android.R.string.ok);
            close.setOnClickListener(v -> dialog.dismiss());
            content.addView(close);
            dialog.setContentView(content);
            return dialog;
        }
    }

    public static class Listeners {
        /** A list page's taps; as a PinListener it also takes its banner's taps. */
        public interface ProductListener extends PinListener {
            void onProductClick(Product product, int position);

            void onBannerClick(PinBanner banner, int position);

            void openScheme(String url);

            /**
             * Group taps do nothing unless overridden, so implementers need only the product,
             * banner and scheme methods.
             */
            default void onGroupClick(Group group) {
            }

            /**
             * These defaults bridge PinListener to this interface's own methods; overriding a
             * *Clicked method directly bypasses the matching *Click method.
             */
            @Override
            default void onProductClicked(Product product, int position) {
                onProductClick(product, position);
            }

            @Override
            default void onBannerClicked(PinBanner banner, int position) {
                onBannerClick(banner, position);
            }

            @Override
            default void onGroupClicked(Group group) {
                onGroupClick(group);
            }
        }
    }

    public static class ListenerHolderInner {
        /**
         * Implementers still supply every abstract method of Listeners.ProductListener plus this
         * url tap.
         */
        public interface ProductListener extends Listeners.ProductListener {
            void onUrlClick(String wapUrl);
        }
    }
}
