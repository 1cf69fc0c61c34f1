/*
 * Answers only CreatePlatformEndpoint and gives each other action an InvalidAction error, unlike
 * SNS, which serves many actions. It never checks the request's AWS signature, which SNS requires,
 * so any access key and secret pass.
 */
package snsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Small replacement for the Amazon SNS server, which is not reachable here: an HTTPS server on
 * 127.0.0.1:443 that answers the CreatePlatformEndpoint action of the SNS query API (form-encoded
 * request, XML answer). The app's JVM reaches it through the settings jdk.net.hosts.file and
 * javax.net.ssl.trustStore (see pom.xml).
 *
 * Arguments: the PKCS12 key store holding the server's certificate, and its password.
 */
public class SnsServer
{
	private static final String XMLNS = "http://sns.amazonaws.com/doc/2010-03-31/";
	private static final Pattern APPLICATION_ARN = Pattern.compile("arn:aws:sns:([a-z0-9-]+):(\\d{12}):app/([^/]+)/([^/]+)");

	public static void main(String[] args) throws Exception
	{
		char[] password = args[1].toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(args[0]))
		{
			keyStore.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", SnsServer::handle);
		server.start();
		System.out.println("SNS replacement listening on 127.0.0.1:443");
	}

	private static void handle(HttpExchange exchange) throws IOException
	{
		Map<String, String> params = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String requestId = UUID.randomUUID().toString();
		int status = 200;
		String body;
		if (!"CreatePlatformEndpoint".equals(params.get("Action")))
		{
			status = 400;
			body = error("InvalidAction", "The action " + params.get("Action") + " is not valid for this endpoint.", requestId);
		}
		else
		{
			String applicationArn = params.getOrDefault("PlatformApplicationArn", "");
			String token = params.getOrDefault("Token", "");
			Matcher arn = APPLICATION_ARN.matcher(applicationArn);
			if (!arn.matches())
			{
				status = 400;
				body = error("InvalidParameter", "Invalid parameter: PlatformApplicationArn Reason: " + applicationArn + " is not a valid platform application ARN", requestId);
			}
			else
			{
				// The same application and token always give the same endpoint, as SNS does.
				UUID endpointId = UUID.nameUUIDFromBytes((applicationArn + "\n" + token).getBytes(StandardCharsets.UTF_8));
				String endpointArn = "arn:aws:sns:" + arn.group(1) + ":" + arn.group(2) + ":endpoint/"
						+ arn.group(3) + "/" + arn.group(4) + "/" + endpointId;
				body = "<CreatePlatformEndpointResponse xmlns=\"" + XMLNS + "\"><CreatePlatformEndpointResult><EndpointArn>"
						+ endpointArn + "</EndpointArn></CreatePlatformEndpointResult><ResponseMetadata><RequestId>"
						+ requestId + "</RequestId></ResponseMetadata></CreatePlatformEndpointResponse>";
			}
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml");
		exchange.getResponseHeaders().set("x-amzn-RequestId", requestId);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}

	private static String error(String code, String message, String requestId)
	{
		return "<ErrorResponse xmlns=\"" + XMLNS + "\"><Error><Type>Sender</Type><Code>" + code + "</Code><Message>"
				+ escape(message) + "</Message></Error><RequestId>" + requestId + "</RequestId></ErrorResponse>";
	}

	private static String escape(String text)
	{
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Map<String, String> parseForm(String form)
	{
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : form.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
			{
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}
}
