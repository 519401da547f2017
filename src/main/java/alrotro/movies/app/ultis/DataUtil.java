package alrotro.movies.app.ultis;

public class DataUtil {
}
