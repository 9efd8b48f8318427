/*
 * Reads one notification row for a user id from a MySQL table over JDBC and returns it as a
 * five-slot string array. Gdata orders the rows by id, newest first, and takes the row at a
 * 1-based position. It copies title, text, link and nuid, plus the caller's channel name. The
 * array comes back all null when that position has no row or the row's nuid is null. Driver or
 * query exceptions are printed, and whatever was filled so far is returned.
 */
package abhi.myschool;

import android.content.Context;
import android.os.StrictMode;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.PreparedStatement;

public class RemoteNotiFetcher {

    public String url="jdbc:mysql://db.example:3306/appdb";
    public String user="YOUR_DB_USER";
    public String password="YOUR_DB_PASSWORD";
    Context mContext;
    String[] data=new String[5];
    NotificationHelper notificationHelper;

    RemoteNotiFetcher(Context c){
        mContext=c;
        notificationHelper=new NotificationHelper(mContext);
        }
    /**
     * Each call starts from a fresh array, so a miss never returns the previous call's row.
     */
    public String[] Gdata(String chn,String uid,int position){
        String query="select * from noti where uid=? order by id desc";
        data=new String[5];
        try {
            // permitAll lifts the thread policy, so the network calls below are not rejected when
            // Gdata runs on the main thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            Class.forName("com.mysql.jdbc.Driver");
            Connection con = DriverManager.getConnection(url, user, password);
            PreparedStatement st = con.prepareStatement(query);
                st.setString(1, uid);
                ResultSet resultset = st.executeQuery();
                // absolute is 1-based: position 1 is the newest row. Position 0, or a position
                // past the last row, returns false and leaves the array empty.
                if (resultset.absolute(position)) {
                    if(resultset.getString("nuid")!=null){
                        data[0] = resultset.getString("title");
                        data[1] = resultset.getString("text");
                        data[2] = resultset.getString("link");
                        data[3] = resultset.getString("nuid");
                        data[4] = chn;
                    }
                }
            con.close();
            st.close();
        }catch(ClassNotFoundException e){e.printStackTrace();}
        catch(SQLException e){e.printStackTrace();}

        return data;
    }
}
