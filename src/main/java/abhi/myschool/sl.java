package abhi.myschool;

import android.content.Context;
import android.os.StrictMode;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.PreparedStatement;

public class sl {

    public String u="jdbc:mysql://db.example:3306/appdb";
    public String un="YOUR_DB_USER";
    public String p="YOUR_DB_PASSWORD";
    Context mContext;
    String[] data=new String[5];
    nb notificationHelper;

    sl(Context c){
        mContext=c;
        notificationHelper=new nb(mContext);
        }
    public String[] Gdata(String chid,String uid,int position){
        String query="select * from noti where uid=? order by id desc";
        data=new String[5];
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            Class.forName("com.mysql.jdbc.Driver");
            Connection con = DriverManager.getConnection(u, un, p);
            PreparedStatement st = con.prepareStatement(query);
                st.setString(1, uid);
                ResultSet resultset = st.executeQuery();
                if (resultset.absolute(position)) {
                    resultset.absolute(position);
                    if(resultset.getString("nuid")!=null){
                        data[0] = resultset.getString("title");
                        data[1] = resultset.getString("text");
                        data[2] = resultset.getString("link");
                        data[3] = resultset.getString("nuid");
                        data[4] = chid;
                    }
                }
            con.close();
            st.close();
        }catch(ClassNotFoundException e){e.printStackTrace();}
        catch(SQLException e){e.printStackTrace();}

        return new String[]{data[0],data[1],data[2],data[3],data[4]};
    }
}
