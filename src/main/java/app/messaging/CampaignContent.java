package app.messaging;

/**
 * An in-app message campaign: its payload type (1 campaign, 2 experiment) and the two payloads.
 */
public final class CampaignContent {
    private final int payloadType;
    private final Payload campaign;
    private final Payload experiment;

    public CampaignContent(int payloadType, Payload campaign, Payload experiment) {
        this.payloadType = payloadType;
        this.campaign = campaign;
        this.experiment = experiment;
    }

    public int getPayloadType() {
        return payloadType;
    }

    public Payload getCampaign() {
        return campaign;
    }

    public Payload getExperiment() {
        return experiment;
    }

    /** A campaign or experiment payload, known by its id. */
    public static final class Payload {
        private final String id;

        public Payload(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
