package unnamed;

/**
 * A row of a flash-sale list (a deal, banner, coupon or show case) that the list's scroll listener
 * reports when it is seen.
 */
public interface BannerItem extends Exposable {
}
