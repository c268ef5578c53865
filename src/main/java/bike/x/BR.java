/*
 * Gives each bindable variable name a fixed integer id; setVariable implementations dispatch on
 * these ids, and DataBinderMapperImpl's InnerBrLookup maps them back to names.
 */
package bike.x;

public class BR {
  public static final int _all = 0;

  public static final int authViewModel = 1;

  public static final int journeyModel = 7;

  public static final int mainViewModel = 9;

  public static final int mapViewModel = 3;

  public static final int parkingSpotModel = 6;

  public static final int permissionModel = 2;

  public static final int permissionsViewModel = 8;

  public static final int selectBikeModel = 4;

  public static final int viewModel = 5;
}
