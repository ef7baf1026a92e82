/*
 * Holds the data for sharing a route: its plan, its start and end points, an optional photo and a
 * name. Start and end points share one base type, and its type field tells them apart.
 */
package unnamed;

import android.graphics.Bitmap;

public class ShareModel {

    public static abstract class RouteBase extends BaseInfo {

        public int getType() { return type; }

        /**
         * 0 for StartRoute and 1 for EndRoute, set by their constructors; RouteBase itself assigns
         * nothing, so the field is 0 unless a subclass sets it.
         */
        public int type;
        public int count;
        public int level;
        public String name;
        public String note;
        public ShareWordStyle meta;
        public String label;
        public String code;
        public int index;
        public Bitmap icon;
    }

    public static class StartRoute extends RouteBase {
        public StartRoute() {
            type = 0;
        }
    }

    public static class EndRoute extends RouteBase {
        public EndRoute() {
            type = 1;
        }
    }

    public boolean changed = false;

    public static class BaseInfo {
        public String routeId;
        public String routeName;
    }

    public static class PhotoInfo extends BaseInfo {
        public Bitmap photo;
        public String description;
        public String title;
        public String content;
        public String url;

        public PhotoInfo() {
            ShareTarget.Photo.Origin origin = ShareTarget.Photo.Origin.Unknown;
        }

    }

    public IntArrayWrapper routePlan;
    public StartRoute startRoute;
    public EndRoute endRoute;
    public PhotoInfo photo;
    public String name;

}
