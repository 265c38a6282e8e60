// Stands in for the maker's private configuration-service client (not published): hands out the ApiClient.
package masterclient;

public class Masterclient {
    public static ApiClient newApiClient() {
        return new ApiClient();
    }
}
