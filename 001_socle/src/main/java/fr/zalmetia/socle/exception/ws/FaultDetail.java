package fr.zalmetia.socle.exception.ws;

/**
 * Détail d'une fault de service web : un code et un message.
 */
public class FaultDetail {

    private String code;

    private String detailMessage;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }
}
