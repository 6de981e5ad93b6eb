/*
 * Holds a status and one product, read only through getters. ModelBean is filled and stored as
 * JSON by Gson in AppUtils, and any field absent from the JSON stays null.
 */
package lorvoto.indonesia.Bean;

public class ProDetailBean {
    private String status;
    private ModelBean model;

    public String getStatus() {
        return status;
    }

    public ModelBean getModel() {
        return model;
    }

    public static class ModelBean {
        private String id;
        private String name;
        private String url;
        private String jump_mode;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getJump_mode() {
            return jump_mode;
        }
    }
}
