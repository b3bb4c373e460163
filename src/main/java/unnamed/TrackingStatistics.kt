/*
 * Reports search-result events. Each @JvmStatic track entry point takes a keyword and a card
 * number, its dispatch method picks a tag for cards 1 to 4, and a report method hands that tag to
 * one of two senders. The senders build a StatisticModel from the keyword and the current page
 * context (last position, static key, skid and iaid) and pass it to StatisticReporter.report with
 * 3. Card numbers outside 1 to 4 send nothing at all.
 */
package unnamed

import com.fenlezo.zhe800.common.statistic.model.StatisticModel
import unnamed.StatisticContext as PageManager

class TrackingStatistics {
    companion object {
        /**
         * Example: trackSaled("shoes", 3) goes through dispatchSaled to reportSaledJd and sends
         * modelName saled_jd as a page_clicks event.
         */
        @JvmStatic
        fun trackSaled(key: String, cardCount: Int) {
            dispatchSaled(key, cardCount)
        }

        @JvmStatic
        fun trackDefault(key: String, cardCount: Int) {
            dispatchDefault(key, cardCount)
        }

        @JvmStatic
        fun trackCoupon(key: String, cardCount: Int) {
            dispatchCoupon(key, cardCount)
        }

        /**
         * Each report method only fixes the tag string, which becomes the modelName of the event
         * it sends.
         */
        fun reportSaledZhe(word: String) {
            sendSearchStatistic(word, "saled_zhe")
        }

        fun reportSaledJd(word: String) {
            sendSearchStatistic(word, "saled_jd")
        }

        fun reportSaledPdd(word: String) {
            sendSearchStatistic(word, "saled_pdd")
        }

        fun reportSaledCpc(word: String) {
            sendSearchStatistic(word, "saled_cpc")
        }

        /**
         * Takes no card number and always reports publishTime_zhe.
         */
        @JvmStatic
        fun trackPublishTime(key: String) {
            reportPublishTimeZhe(key)
        }

        fun reportPublishTimeZhe(word: String) {
            sendSearchStatistic(word, "publishTime_zhe")
        }

        @JvmStatic
        fun trackPrice(key: String, cardCount: Int) {
            dispatchPrice(key, cardCount)
        }

        fun reportPriceZhe(word: String) {
            sendSearchStatistic(word, "price_zhe")
        }

        fun reportPriceCpc(word: String) {
            sendSearchStatistic(word, "price_cpc")
        }

        fun reportPriceJd(word: String) {
            sendSearchStatistic(word, "price_jd")
        }

        fun reportPricePdd(word: String) {
            sendSearchStatistic(word, "price_pdd")
        }

        /**
         * This is the only report method that sends through sendSearchExchange.
         */
        fun reportSelectZhe(word: String) {
            sendSearchExchange(word, "select_zhe")
        }

        @JvmStatic
        fun trackPriced(key: String, cardCount: Int) {
            dispatchPriced(key, cardCount)
        }

        fun reportPricedZhe(word: String) {
            sendSearchStatistic(word, "priced_zhe")
        }

        fun reportPricedCpc(word: String) {
            sendSearchStatistic(word, "priced_cpc")
        }

        fun reportPricedJd(word: String) {
            sendSearchStatistic(word, "priced_jd")
        }

        fun reportPricedPdd(word: String) {
            sendSearchStatistic(word, "priced_pdd")
        }

        fun reportDefaultZhe(word: String) {
            sendSearchStatistic(word, "default_zhe")
        }

        fun reportDefaultCpc(key: String) {
            sendSearchStatistic(key, "default_cpc")
        }

        fun reportDefaultJd(key: String) {
            sendSearchStatistic(key, "default_jd")
        }

        fun reportDefaultPdd(key: String) {
            sendSearchStatistic(key, "default_pdd")
        }

        fun reportCouponCpc(keyWord: String) {
            sendSearchStatistic(keyWord, "coupon_cpc")
        }

        fun reportCouponJd(keyWord: String) {
            sendSearchStatistic(keyWord, "coupon_jd")
        }

        fun reportCouponPdd(keyWord: String) {
            sendSearchStatistic(keyWord, "coupon_pdd")
        }

        // cardCount: 1 = zhe, 2 = cpc, 3 = jd, 4 = pdd
        fun dispatchCoupon(key: String, cardCount: Int) {
            // Card 1 here sends select_zhe through sendSearchExchange, so it is logged as
            // page_exchange, while cards 2 to 4 send coupon tags as page_clicks events.
            when (cardCount) {
                1 -> {
                    reportSelectZhe(key)
                }
                2 -> {
                    reportCouponCpc(key)
                }
                3 -> {
                    reportCouponJd(key)
                }
                4 -> {
                    reportCouponPdd(key)
                }
            }
        }

        /**
         * Uses the same card order as dispatchCoupon; 0, negative numbers or 5 match no branch, so
         * nothing is reported.
         */
        fun dispatchDefault(key: String, cardCount: Int) {
            when (cardCount) {
                1 -> {
                    reportDefaultZhe(key)
                }
                2 -> {
                    reportDefaultCpc(key)
                }
                3 -> {
                    reportDefaultJd(key)
                }
                4 -> {
                    reportDefaultPdd(key)
                }
            }
        }

        /**
         * Sends the priced_ tags in the same card order, which are separate from dispatchPrice's
         * price_ tags.
         */
        fun dispatchPriced(key: String, cardCount: Int) {
            when (cardCount) {
                1 -> {
                    reportPricedZhe(key)
                }
                2 -> {
                    reportPricedCpc(key)
                }
                3 -> {
                    reportPricedJd(key)
                }
                4 -> {
                    reportPricedPdd(key)
                }
            }
        }

        /**
         * Price tags follow the same mapping: 1 zhe, 2 cpc, 3 jd, 4 pdd.
         */
        fun dispatchPrice(key: String, cardCount: Int) {
            when (cardCount) {
                1 -> {
                    reportPriceZhe(key)
                }
                2 -> {
                    reportPriceCpc(key)
                }
                3 -> {
                    reportPriceJd(key)
                }
                4 -> {
                    reportPricePdd(key)
                }
            }
        }

        /**
         * Saled tags also follow the 1 zhe, 2 cpc, 3 jd, 4 pdd order.
         */
        fun dispatchSaled(key: String, cardCount: Int) {
            when (cardCount) {
                1 -> {
                    reportSaledZhe(key)
                }
                2 -> {
                    reportSaledCpc(key)
                }
                3 -> {
                    reportSaledJd(key)
                }
                4 -> {
                    reportSaledPdd(key)
                }
            }
        }

        /**
         * posValue is searc_ followed by the keyword after CommonUtils2.limitLength(word, 10); the
         * model id and item index stay empty, and the model index is fixed at 1.
         */
        fun sendSearchStatistic(word: String, tag: String) {
            val statisticModel = StatisticModel()
            statisticModel.lastPosValue = PageManager.getLastPosValue()
            statisticModel.modelName = tag
            statisticModel.posType = "searc"
            statisticModel.posValue = "searc_" + CommonUtils2.limitLength(word, 10)
            statisticModel.modelId = ""
            statisticModel.modelItemIndex = ""
            statisticModel.modelIndex = "1"
            statisticModel.visitType = "page_clicks"
            statisticModel.staticKey = PageManager.getStaticKey()
            // skid and iaid are read from whichever page PageManager reports as current when the
            // event is sent.
            statisticModel.skid = PageManager.getCurrentPage().skid
            statisticModel.iaid = PageManager.getCurrentPage().iaid
            StatisticReporter.report(statisticModel, 3)
        }

        /**
         * Builds the same model as sendSearchStatistic and differs only in visitType, which is
         * page_exchange here.
         */
        fun sendSearchExchange(word: String, tag: String) {
            val model = StatisticModel()
            model.lastPosValue = PageManager.getLastPosValue()
            model.modelName = tag
            model.posType = "searc"
            model.posValue = "searc_" + CommonUtils2.limitLength(word, 10)
            model.modelId = ""
            model.modelItemIndex = ""
            model.modelIndex = "1"
            model.visitType = "page_exchange"
            model.staticKey = PageManager.getStaticKey()
            model.skid = PageManager.getCurrentPage().skid
            model.iaid = PageManager.getCurrentPage().iaid
            StatisticReporter.report(model, 3)
        }
    }
}
