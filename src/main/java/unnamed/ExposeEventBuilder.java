package unnamed;

/**
 * Click statistics of the group-buy screens, sent through StatisticSender: the static calls send
 * one record (model name, model index, 1-based item index, model id, static key, visit type); the
 * Builder names the same fields one by one (type is the model index, index the item index, extra
 * the static key, page and page key the position) and sends them as a page click.
 */
public class ExposeEventBuilder {

    public static void postEvent(String modelName, int modelIndex, int itemIndex, String modelId, String staticKey, String visitType) {
        StatisticSender.sendStatistic(modelName, modelIndex, itemIndex, modelId, staticKey, visitType);
    }

    public static void send(String modelName, int modelIndex, int itemIndex, String modelId, String staticKey, String visitType) {
        postEvent(modelName, modelIndex, itemIndex, modelId, staticKey, visitType);
    }

    public static void report(String modelName, int modelIndex, int itemIndex, String modelId, String staticKey, String visitType) {
        postEvent(modelName, modelIndex, itemIndex, modelId, staticKey, visitType);
    }

    public static class Builder {
        private final StatisticSender.StatisticBuilder record = new StatisticSender.StatisticBuilder();

        public Builder setModel(String modelName) {
            record.setModelName(modelName);
            return this;
        }

        public Builder setModelName(String modelName) {
            return setModel(modelName);
        }

        public Builder setAction(String modelName) {
            return setModel(modelName);
        }

        public Builder setId(String modelId) {
            record.setModelId(modelId);
            return this;
        }

        public Builder setModelId(String modelId) {
            return setId(modelId);
        }

        public Builder setType(int modelIndex) {
            record.setIndex(modelIndex);
            return this;
        }

        public Builder setIndex(int itemIndex) {
            record.setItemIndex(itemIndex);
            return this;
        }

        public Builder setStaticKey(String staticKey) {
            record.setStaticKey(staticKey);
            return this;
        }

        public Builder setExtra(String staticKey) {
            return setStaticKey(staticKey);
        }

        public Builder setPage(String posType) {
            record.posType = posType;
            return this;
        }

        public Builder setPageKey(String posValue) {
            record.posValue = posValue;
            return this;
        }

        public void send() {
            record.send();
        }
    }
}
