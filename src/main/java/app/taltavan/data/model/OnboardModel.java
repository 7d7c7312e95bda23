/*
 * A mutable holder of onboarding answers. Every field starts as null (avatarChanged as false) and
 * changes only through its setter, which stores the value as given with no check. Six of its
 * fields share names with ApplyStreamerBody's properties, but nothing here converts one into the
 * other.
 */
package app.taltavan.data.model;

/** What onboarding gathers: the profile its pages fill in, and the streamer application's videos and picture. */
public class OnboardModel {
    private String nickName;
    private String avatar;
    /**
     * Boxed, so null means that no avatar id has been set; a plain long would read 0 instead.
     */
    private Long avatarId;
    /**
     * Not tied to the other avatar setters: changing avatar or avatarId leaves this flag as it
     * was, so it has to be set on its own.
     */
    private boolean avatarChanged;
    private String gender;
    private String idProof;
    private String selfie;
    /**
     * Holds a name, not an id; LanguageUpdateModel sends languages as integer ids.
     */
    private String primaryLanguageName;
    private String auditionVideo;
    private String profilePic;
    private String introVideo;
    private String dob;
    private String panNumber;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Long getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(Long avatarId) {
        this.avatarId = avatarId;
    }

    /**
     * Named get… rather than is…, and Kotlin code still sees it as the property avatarChanged.
     */
    public boolean getAvatarChanged() {
        return avatarChanged;
    }

    public void setAvatarChanged(boolean avatarChanged) {
        this.avatarChanged = avatarChanged;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /** The ID card's picture (a path on the device). */
    public String getIdProof() {
        return idProof;
    }

    public void setIdProof(String idProof) {
        this.idProof = idProof;
    }

    /** The selfie's URL once uploaded. */
    public String getSelfie() {
        return selfie;
    }

    public void setSelfie(String selfie) {
        this.selfie = selfie;
    }

    public String getPrimaryLanguageName() {
        return primaryLanguageName;
    }

    public void setPrimaryLanguageName(String primaryLanguageName) {
        this.primaryLanguageName = primaryLanguageName;
    }

    public String getAuditionVideo() {
        return auditionVideo;
    }

    public void setAuditionVideo(String auditionVideo) {
        this.auditionVideo = auditionVideo;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getIntroVideo() {
        return introVideo;
    }

    public void setIntroVideo(String introVideo) {
        this.introVideo = introVideo;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getPanNumber() {
        return panNumber;
    }

    public void setPanNumber(String panNumber) {
        this.panNumber = panNumber;
    }
}
