package app.fenlaro;

/**
 * The switch table of SeldenixSessionMapper: by the ordinal of an asset's type code
 * (app.background.AssetType: AVOD 1, SVOD 2, TVOD_DTR 3, TVOD_EST 4), its case there: SVOD 1,
 * TVOD_DTR 2, TVOD_EST 3, AVOD 4.
 */
final class AssetTypeMappings {
    static final int[] cases = {4, 1, 2, 3};

    private AssetTypeMappings() {
    }
}
