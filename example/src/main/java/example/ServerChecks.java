/*
 * Starts a Spring context from this class, so the component scan finds the validation library and
 * the factory bean below adds checks for creating a Server. Each command-line argument is then
 * split into name, port and mode and evaluated. The program prints the argument with either its
 * problem messages or ok. The class serves both as the Spring configuration and as the program's
 * entry point.
 */
package example;

import com.e1c.g5rt.server.validation.api.IValidationService;
import com.e1c.g5rt.server.validation.api.ValidationContext;
import com.e1c.g5rt.server.validation.config.SpringCheckFactory;
import com.e1c.g5rt.server.validation.spi.Validators;

import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Validates servers given as name:port:mode on the command line before they are created.
 */
@Configuration
@ComponentScan("com.e1c.g5rt.server.validation")
public class ServerChecks {

    /**
     * The entity that is validated.
     */
    record Server(String name, String port, String mode) {
    }

    /**
     * Checks are keyed by entity class Server and operation "create", the same pair main puts into
     * each context; a context with any other operation would get no checks and report ok.
     */
    @Bean
    SpringCheckFactory serverCheckFactory() {
        // Under the default full-check strategy all three checks run in this order and every
        // failure is reported. A missing (null) port makes portFromString skip rather than fail,
        // while an empty name fails notEmpty.
        return (spring, registry) -> registry.forEntityClass(Server.class)
            .forOperation("create")
            .withCheck(Validators.notEmpty(Server::name, () -> "Name must not be empty."))
            .withCheck(Validators.portFromString(Server::port))
            .withCheck(Validators.allowedValues(Server::mode, Set.of("http", "https"),
                () -> "Mode must be http or https."));
    }

    public static void main(String[] args) {
        // try-with-resources closes the Spring context once all arguments have been evaluated.
        try (var spring = new AnnotationConfigApplicationContext(ServerChecks.class)) {
            final IValidationService service = spring.getBean(IValidationService.class);
            for (String arg : args) {
                // The limit of 3 keeps further colons inside the mode. For example, "web:8080"
                // gives two parts, so mode is null, and "web" alone leaves both port and mode
                // null.
                final String[] parts = arg.split(":", 3);
                final Server server = new Server(parts[0], parts.length > 1 ? parts[1] : null,
                    parts.length > 2 ? parts[2] : null);
                // The entity class and operation select the checks registered above; build throws
                // IllegalStateException if either is left out.
                final var result = service.evaluate(ValidationContext.builder(server)
                    .withEntityClass(Server.class)
                    .withOperation("create")
                    .build());
                // Messages are joined with single spaces in check order. For example, ":99999:ftp"
                // has an empty name, an out-of-range port and a disallowed mode, so it prints all
                // three messages.
                System.out.println(arg + " -> " + (result.hasProblems()
                    ? result.getProblems().stream()
                        .map(problem -> problem.getMessageSupplier().get())
                        .collect(Collectors.joining(" "))
                    : "ok"));
            }
        }
    }
}
