/*
 * Plain value holder passed to Dbhandler: chn and uid fill a noti row, and title, text and nuid
 * fill an old row.
 */
package abhi.myschool;

public class Notifications {
    private int _id;
    private String _chn;
    private String _uid;
    private String _title;
    private String _text;
    private String _nuid;

    /**
     * Leaves every field null until the setters fill them.
     */
    public Notifications() {
    }

    /**
     * Stores all five values as given, nulls included; _id is never set or read in this class.
     */
    public Notifications(String _chn, String _uid,String _title,String _text,String _nuid) {
        this._chn = _chn;
        this._uid = _uid;
        this._title = _title;
        this._text = _text;
        this._nuid = _nuid;
    }

    public String get_chn() {
        return _chn;
    }

    public String get_uid() {
        return _uid;
    }

    public String get_title() {
        return _title;
    }

    public String get_text() {
        return _text;
    }

    public String get_nuid() {
        return _nuid;
    }

    public void set_chn(String _chn) {
        this._chn = _chn;
    }

    public void set_uid(String _uid) {
        this._uid = _uid;
    }

    public void set_title(String _title) {
        this._title = _title;
    }

    public void set_text(String _text) {
        this._text = _text;
    }

    public void set_nuid(String _nuid) {
        this._nuid = _nuid;
    }
}
